/*
 * Makes the amount field's cursor visible whenever the field gains focus; losing focus leaves the
 * cursor setting as it was.
 */
package com.jalrerel.potterynote;

import android.view.View;

/**
 * 金额输入框获得焦点时显示光标。
 */
class NumEditFocusListener implements View.OnFocusChangeListener {

    final NoteEditNumActivity activity;

    NumEditFocusListener(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            activity.numberInput.setCursorVisible(true);
    }

}
