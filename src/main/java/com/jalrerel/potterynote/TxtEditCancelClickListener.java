package com.jalrerel.potterynote;

import android.view.View;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>用于处理 {@link NoteEditTxtActivity} 里的点击。
 * <li>该类直接调用了 {@link NoteEditTxtActivity#saveNote()} 来完成实际保存操作。
 * </ul>
 *
 */
class TxtEditCancelClickListener implements View.OnClickListener {

    final NoteEditTxtActivity activity;

    TxtEditCancelClickListener(NoteEditTxtActivity activity) {
        this.activity = activity;
    }

    /**
     * Also saves rather than discarding, so it acts the same as TxtEditSaveClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.saveNote();
    }
}
