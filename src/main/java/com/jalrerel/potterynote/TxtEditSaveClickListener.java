package com.jalrerel.potterynote;

import android.view.View;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>实现点击时对当前笔记的主动保存操作。
 * <li>直接调用 {@link NoteEditTxtActivity#saveNote()} 实现保存。
 * </ul>
 *
 */
class TxtEditSaveClickListener implements View.OnClickListener {

    final NoteEditTxtActivity activity;

    TxtEditSaveClickListener(NoteEditTxtActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the same method as TxtEditCancelClickListener.
     */
    @Override
    public void onClick(View v) {
        activity.saveNote();
    }

}
