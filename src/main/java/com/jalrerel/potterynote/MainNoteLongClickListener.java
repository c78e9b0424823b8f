package com.jalrerel.potterynote;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jalrerel.potterynote.model.Note;

/**
 * 该类是 {@link com.jalrerel.potterynote.adapter.OnNoteLongClickListener} 的回调实现类。
 * <ul>
 * <li>处理各个 {@link Note} 的长按事件。
 * <li>一旦检测到任意 {@link Note} 被长按，启动一个{@link AlertDialog}。
 * <li>用户可以从该提示框中选择删除这一条 {@link Note}。
 * </ul>
 *
 */
class MainNoteLongClickListener implements com.jalrerel.potterynote.adapter.OnNoteLongClickListener {

    final MainActivity activity;

    MainNoteLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the confirm button acts; the cancel button has no listener, so the dialog just closes.
     */
    @Override
    public void onNoteLongClick(View v, Note note) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.action_del_note)
                .setPositiveButton("确定", new DeleteNoteClickListener(this, note))
                .setNegativeButton("取消", null)
                .show();
    }

}
