package com.jalrerel.potterynote;

import android.text.TextUtils;
import android.view.View;

import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.base.NoteExtraKeys;
import com.jalrerel.potterynote.util.NoteDefaults;

/**
 * 该类是 {@link com.jalrerel.potterynote.adapter.OnNoteClickListener} 的回调实现类。
 * <ul>
 * <li>处理各个 {@link Note} 的短按事件。
 * <li>当数字类型的 {@link Note} 被短按时，启动 {@link NoteEditNumActivity} 并在其中打开该账单。
 * <li>其他类型的 {@link Note} 被短按时，启动 {@link NoteEditTxtActivity} 并在其中打开该账单。
 * </ul>
 *
 */
class MainNoteClickListener implements com.jalrerel.potterynote.adapter.OnNoteClickListener {

    final MainActivity activity;

    MainNoteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * TextUtils.equals is null-safe, so a note with a null tag string opens the text editor. Both
     * editors open in view mode with the note's title value.
     */
    @Override
    public void onNoteClick(View v, Note note) {
        if (TextUtils.equals(note.getTagString(), NoteDefaults.numberTypeName))
            NoteEditNumActivity.start(activity, note.getReminder(),
                    NoteExtraKeys.viewKey, note.getTitleValue());
        else
            NoteEditTxtActivity.start(activity, note.getReminder(), NoteExtraKeys.viewKey,
                    note.getTitleValue());
    }

}
