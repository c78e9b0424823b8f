/*
 * Checks the text typed into the new-tag dialog on confirm and, when it is acceptable, hands the
 * new tag back to the launching activity through a result intent before finishing.
 */
package com.jalrerel.potterynote;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>用于新建标签的完成确定操作时的回调。
 * <li>标签过长时仅给出提示；否则返回新标签（为空时不返回结果）并关闭对话框。
 * </ul>
 *
 */
class ConfirmTagClickListener implements View.OnClickListener {

    final NewTagDialogActivity activity;

    ConfirmTagClickListener(NewTagDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String newTag = activity.tagInput.getText().toString();
        // Over 10 characters only shows a toast, and the dialog stays open for further editing.
        if (newTag.length() > 10) {
            Toast.makeText(activity, R.string.error_tag_len, Toast.LENGTH_SHORT).show();
        } else {
            // Empty input finishes with no result set. Otherwise the sub-category from the
            // launching intent, defaulting to 0, is echoed back, and the tag gets a '#' prefix, so
            // food becomes #food.
            if (newTag.length() > 0) {
                Intent result = new Intent();
                result.putExtra(NewTagDialogActivity.EXTRA_SUB_CATEGORY,
                        activity.getIntent().getIntExtra(NewTagDialogActivity.EXTRA_SUB_CATEGORY,
                                0));
                result.putExtra(NewTagDialogActivity.EXTRA_NEW_TAG, "#"+newTag);
                activity.setResult(NewTagDialogActivity.RESULT_OK, result);
            }
            activity.finish();
        }
    }
}
