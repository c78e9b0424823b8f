/*
 * Turns on the cursor of the note's text field each time that field gains focus; losing focus
 * changes nothing.
 */
package com.jalrerel.potterynote;

import android.view.View;

/**
 * 该类是 {@link android.view.View.OnFocusChangeListener} 的回调实现类。
 * <ul>
 * <li>用于监听文本输入框的焦点变化。
 * <li>一旦输入框获得焦点，就会激活文本光标显示。
 * </ul>
 *
 */
class TxtEditFocusListener implements View.OnFocusChangeListener {

    final NoteEditTxtActivity activity;

    TxtEditFocusListener(NoteEditTxtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.noteEditText.setCursorVisible(true);
    }

}
