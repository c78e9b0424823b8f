/*
 * Closes the new-tag dialog activity when its cancel button is clicked, finishing it without
 * setting any result, so no tag is returned.
 */
package com.jalrerel.potterynote;

import android.view.View;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>提供用于新建标签时手动点击【取消】按钮的回调。
 * </ul>
 *
 */
class CancelTagClickListener implements View.OnClickListener {

    final NewTagDialogActivity activity;

    CancelTagClickListener(NewTagDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
