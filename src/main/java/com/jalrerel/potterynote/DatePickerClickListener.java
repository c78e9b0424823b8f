/*
 * Opens a date picker for the note being edited. The picker starts at today for a new note or at
 * the stored date of an existing one, and the activity itself is given as the dialog's callback
 * that receives the chosen date.
 */
package com.jalrerel.potterynote;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * 该类是 {@link android.view.View.OnClickListener} 的回调实现类。
 * <ul>
 * <li>实现查看和调控当前笔记的日期。
 * <li>点击后构建并显示日期选择对话框。
 * <li>新笔记默认使用当前日期，已有笔记使用其保存的日期。
 * </ul>
 *
 */
class DatePickerClickListener implements View.OnClickListener {

    final NoteEditNumActivity activity;

    DatePickerClickListener(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (activity.isNewNote == false) {
            calendar.setTimeInMillis(activity.note.getDate());
        }
        // Calendar.MONTH is zero-based and is passed through unchanged.
        DatePickerDialog dpd = DatePickerDialog.newInstance(activity,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(activity.getFragmentManager(), "选择日期");
    }

}
