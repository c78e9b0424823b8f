package com.jalrerel.potterynote;

import android.view.View;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>用于 {@link NoteEditNumActivity} 里点击时的回调。
 * <li>该类直接调用了 {@link NoteEditNumActivity#saveNote()} 来完成实际的保存操作。
 * </ul>
 *
 */
class NumEditConfirmClickListener implements View.OnClickListener {

    final NoteEditNumActivity activity;

    NumEditConfirmClickListener(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    /**
     * Does the same thing as NumEditSaveClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.saveNote();
    }

}
