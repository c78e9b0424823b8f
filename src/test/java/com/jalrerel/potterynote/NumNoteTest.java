/*
 * Walks the bookkeeping editor end to end. It covers leaving with no amount, the income and
 * outcome tag clouds, the live amount label and date picking. It also covers the rule that a tag
 * is required, saving, reopening, leaving unchanged, and adding a new outcome tag through the tag
 * screen's result. Stored notes are read back from the default Realm and rows from the main list.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.util.DateUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NumNoteTest {
    /**
     * The outcome tags in the order the lower cloud lists them; a newly added outcome tag is
     * expected after them.
     */
    private static final String OUTCOME = "#餐饮|#交通|#购物|#住房|#娱乐|#就医|#教育|#通讯|#投资|#人情";

    @Test
    public void addsBookkeepingNoteThenEditsIt() throws Exception {
        MainActivity main = AppDriver.start("1234");
        View list = main.findViewById(R.id.rv_notes);
        NoteEditNumActivity ed = add(main);
        // With no amount, back just closes the editor and stores nothing.
        ed.onBackPressed(); // empty amount
        assertTrue(ed.isFinishing());
        assertEquals(0, notes().size());

        ed = add(main);
        ViewGroup up = cloud(ed, R.id.tag_cloud_view_up), down = cloud(ed, R.id.tag_cloud_view_down);
        assertEquals("#工资|#加班费|#津贴|#兼职|#投资收入| + ", AppDriver.tags(up));
        assertEquals(OUTCOME + "| + ", AppDriver.tags(down));
        TextView num = text(ed, R.id.et_num), label = text(ed, R.id.edt_floating_label);
        num.setText("1234567.89");
        // The label shows the amount with thousands separators and two decimals.
        assertEquals("当前金额：1,234,567.89元", label.getText().toString());
        num.setText(".");
        // A lone dot is not a number, so the label shows the error text instead.
        assertEquals(ed.getString(R.string.error_num_input_txt), label.getText().toString());
        assertEquals(DateUtil.formatDate(System.currentTimeMillis()), text(ed, R.id.txt_date).getText().toString());
        // Months are zero-based, so 2 selects March, as the next check shows.
        pickDate(ed, 2020, 2, 15);
        assertEquals("2020-03-15", text(ed, R.id.txt_date).getText().toString());
        num.setText("12.5");
        ed.onBackPressed(); // no tag yet
        // Saving needs a tag, so a toast appears, the editor stays open and nothing is stored.
        assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
        assertFalse(ed.isFinishing());
        assertEquals(0, notes().size());
        click(down, 2);
        click(up, 0); // replaces the lower pick
        assertTrue(AppDriver.chosen(up, 0) && !AppDriver.chosen(down, 2));
        text(ed, R.id.et_remark).setText("bonus");
        ed.onBackPressed();
        assertTrue(ed.isFinishing());
        Note note = notes().get(0);
        // The amount 12.5 is stored as 1250 cents.
        assertEquals(1250, note.getCount());
        assertEquals("bonus", note.getContentValue());
        assertEquals("2020-03-15", DateUtil.formatDate(note.getDate()));
        assertEquals("#工资", names(note));
        // A bookkeeping note keeps its type in tagString and its category in reminder.
        assertEquals("number", note.getTagString());
        assertEquals("记账", note.getReminder());
        AppDriver.idle();
        // The row shows the income word because #工资 comes from the upper cloud.
        assertEquals(Arrays.asList("收入 12.50 元 bonus"), AppDriver.texts(list, R.id.txt_content));

        ed = AppDriver.openFirstNote(main, NoteEditNumActivity.class);
        assertEquals("12.50", text(ed, R.id.et_num).getText().toString());
        assertEquals("bonus", text(ed, R.id.et_remark).getText().toString());
        assertEquals("2020-03-15", text(ed, R.id.txt_date).getText().toString());
        up = cloud(ed, R.id.tag_cloud_view_up);
        assertTrue(AppDriver.tags(up).startsWith("#工资|") && AppDriver.chosen(up, 0));
        long updated = note.getUpdatedAt();
        // The sleep makes any rewrite produce a later updatedAt, so an equal value proves nothing
        // was saved.
        Thread.sleep(5);
        ed.findViewById(R.id.btn_toolbar_right).performClick(); // unchanged
        assertTrue(ed.isFinishing());
        assertEquals(updated, note.getUpdatedAt());

        ed = AppDriver.openFirstNote(main, NoteEditNumActivity.class);
        pickDate(ed, 2021, 0, 5);
        assertEquals("2021-01-05", DateUtil.formatDate(note.getDate())); // written at once
        down = cloud(ed, R.id.tag_cloud_view_down);
        // Index 10 is the add entry, directly after the ten outcome tags.
        click(down, 10); // " + " asks for a new outcome tag
        ShadowActivity.IntentForResult asked = shadowOf(ed).getNextStartedActivityForResult();
        // A sub_category of 0 stands for the outcome cloud that asked.
        assertEquals(0, asked.intent.getIntExtra("sub_category", -1));
        // Counts the open Realm instances before the result is handled, for comparison afterwards.
        int open = AppDriver.openInstances();
        shadowOf(ed).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("new_tag", "#夜宵").putExtra("sub_category", 0));
        assertEquals(open, AppDriver.openInstances()); // storing the tag closes its instance
        assertEquals(OUTCOME + "|#夜宵| + ", AppDriver.tags(down));
        assertTrue(AppDriver.chosen(down, 10) && !AppDriver.chosen(cloud(ed, R.id.tag_cloud_view_up), 0));
        // The new tag is appended after the category's 15 existing tags, at index 15, with count
        // value 0.
        Tag stored = (Tag) Realm.getDefaultInstance().where(Record.class).equalTo("title", "记账").findFirst()
                .getTagsValue().get(15);
        assertEquals("#夜宵", stored.getNameValue());
        assertEquals(0, stored.getCountValue());
        // Leaving through the toolbar back button saves the changed tag and moves updatedAt
        // forward.
        AppDriver.navigation(ed).performClick();
        assertTrue(ed.isFinishing());
        assertEquals("#夜宵", names(note));
        assertTrue(note.getUpdatedAt() > updated);
        AppDriver.idle();
        // The row switches to the outcome word because the note's only tag is now an outcome tag.
        assertEquals(Arrays.asList("支出 12.50 元 bonus"), AppDriver.texts(list, R.id.txt_content));
    }

    private static NoteEditNumActivity add(MainActivity main) {
        // Opens the editor through the FAB button titled with the bookkeeping category.
        return AppDriver.fab(main, "记账", NoteEditNumActivity.class);
    }

    /** Taps the date, then a day in the picker, then its OK button. */
    private static void pickDate(NoteEditNumActivity ed, int year, int month, int day) {
        ed.findViewById(R.id.txt_date).performClick();
        AppDriver.idle();
        // The picker dialog is found by its fragment tag.
        DatePickerDialog picker = (DatePickerDialog) ed.getFragmentManager().findFragmentByTag("选择日期");
        // Selecting the day alone does not apply it; the OK button below must be pressed as well.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        AppDriver.idle();
    }

    private static RealmResults<Note> notes() {
        return Realm.getDefaultInstance().where(Note.class).findAll();
    }

    private static String names(Note note) {
        String names = "";
        // Joins the note's tag names with "|", in list order.
        for (Tag tag : note.getTagsValue()) names += (names.isEmpty() ? "" : "|") + tag.getNameValue();
        return names;
    }

    private static void click(ViewGroup cloud, int i) {
        cloud.getChildAt(i).performClick();
        AppDriver.idle();
    }

    private static ViewGroup cloud(Activity activity, int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }
}
