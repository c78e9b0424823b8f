package com.jalrerel.potterynote;

import android.content.DialogInterface;

import com.jalrerel.potterynote.model.Note;

/**
 * 该类是删除确认弹窗上点击【确定】按钮的回调实现。
 * <ul>
 * <li>用于执行删除 {@link Note}。
 * </ul>
 *
 * @see MainNoteLongClickListener
 */
class DeleteNoteClickListener implements DialogInterface.OnClickListener {

    final MainNoteLongClickListener parent;
    final Note note;

    DeleteNoteClickListener(MainNoteLongClickListener parent, Note note) {
        this.parent = parent;
        this.note = note;
    }

    /**
     * The lookup and deleteFromRealm() run between beginTransaction() and commitTransaction().
     * Keep them inside that pair. The stored note is matched on its title against
     * getTitleValue().
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.realm.beginTransaction();
        Note realmNote = parent.activity.realm.where(Note.class)
                .equalTo("title", note.getTitleValue())
                .findFirst();
        realmNote.deleteFromRealm();
        parent.activity.realm.commitTransaction();
        // the list refreshes itself; the empty text follows the new query result
        parent.activity.refreshNotes(false);
    }
}
