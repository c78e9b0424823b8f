/*
 * Watches the new-tag input and mirrors its text into the add button's label, showing a toast
 * instead once the text passes 10 characters.
 */
package com.jalrerel.potterynote;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 该类是 {@link TextWatcher} 的回调实现类。
 * <ul>
 * <li>用于检测用户新增标签输入框的文字变化。
 * <li>防止用户输入超过长度限制的标签。
 * <li>最大长度为 10。
 * </ul>
 *
 */
class TagLengthWatcher implements TextWatcher {

    final NewTagDialogActivity activity;

    TagLengthWatcher(NewTagDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Above 10 characters the button keeps its last label; any length up to 10, including
        // empty, is formatted into it.
        if (s.length() > 10) {
            Toast.makeText(activity,R.string.error_tag_len, Toast.LENGTH_SHORT).show();
        } else if (s.length() >= 0)
            activity.addButton.setText(String.format(activity.getString(R.string.add_new_tag),
                    s.toString()));

    }
}
