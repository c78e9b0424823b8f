/*
 * Starts a new note from a quick-entry tag button, choosing the amount editor when the record's
 * category is the number type and the text editor otherwise, then collapses the floating menu.
 */
package com.jalrerel.potterynote;

import android.text.TextUtils;
import android.view.View;

import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.base.NoteExtraKeys;
import com.jalrerel.potterynote.util.NoteDefaults;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>目标接口用于处理标签的快速录入点击事件。
 * <li>根据 {@link Record} 的类型来决定要启动 {@link NoteEditTxtActivity}
 * 或是 {@link NoteEditNumActivity}。
 * </ul>
 *
 */
class TagClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Record tag;

    TagClickListener(MainActivity activity, Record tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The value passed on comes from the clicked view's own tag, not from the Record, and the
        // title argument is empty.
        if (TextUtils.equals(tag.getCategoryValue(),NoteDefaults.numberTypeName)) //number note
            NoteEditNumActivity.start(activity, v.getTag().toString(), NoteExtraKeys.editKey, "");
        else
            NoteEditTxtActivity.start(activity, v.getTag().toString(), NoteExtraKeys.editKey, "");
        activity.fabMenu.collapse();
    }

}
