/*
 * Drives the main screen with three seeded notes and checks list order and row texts, which editor
 * a click opens, the drawer category and tag filters, and deletion by long press with its confirm
 * dialog and empty text. Each test calls start(), which opens the app, stores the notes through
 * NoteDefaults, sets their change times and tag order in one transaction, then pauses and resumes
 * the activity so it reloads. The realm field holds the instance opened in start() and backs the
 * note() and tag() lookups.
 */
package com.jalrerel.potterynote;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalrerel.potterynote.base.NoteExtraKeys;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.util.DateUtil;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected row texts: the outcome or income word, the amount in yuan with two decimals, then
     * the content; 305 cents shows as 3.05 and 1250 as 12.50.
     */
    static final String IDEA = "idea", LUNCH = "支出 3.05 元 lunch", SALARY = "收入 12.50 元 salary";
    static final int DRAWER = com.mikepenz.materialdrawer.R.id.material_drawer_name;
    /**
     * One hour in milliseconds, used to set change times in the past.
     */
    static final long HOUR = 3600000L;
    Realm realm;

    @Test
    public void listShowsNotesNewestChangeFirstAndClickOpensTheirEditor() {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        assertEquals(asList(IDEA, LUNCH, SALARY), AppDriver.texts(root, R.id.txt_content));
        assertEquals(asList("灵感", "记账", "记账"), AppDriver.texts(root, R.id.txt_category));
        // Relative times follow the updatedAt values set in start(): now, 5 hours back and 48
        // hours back.
        assertEquals(asList("刚刚", "5小时前", "2天前"), AppDriver.texts(root, R.id.txt_date));
        assertEquals(asList(" #创作", " #餐饮", " #工资"), AppDriver.texts(root, R.id.txt_tags));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view_txt).getVisibility());

        AppDriver.row(main, R.id.txt_content, LUNCH).performClick();
        // Number notes open NoteEditNumActivity and text notes open NoteEditTxtActivity, both in
        // view mode and identified by the note's title value.
        assertOpened(main, NoteEditNumActivity.class, "lunch");
        AppDriver.row(main, R.id.txt_content, IDEA).performClick();
        assertOpened(main, NoteEditTxtActivity.class, "idea");
    }

    @Test
    public void drawerCategoryShowsItsNotesAndTagsAndAllBringsAllBack() {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        click(AppDriver.row(main, DRAWER, "记账"));
        assertEquals("陶罐笔记 - 记账", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(asList(LUNCH, SALARY), AppDriver.texts(root, R.id.txt_content));
        // After the all entry, tags come by latest createdAt; start() gave #工资 now + 2 and #餐饮 now
        // + 1, so #工资 comes first.
        assertEquals(asList("全部", "#工资", "#餐饮"), AppDriver.texts(root, R.id.tv_tag).subList(0, 3));
        // 16 rows: the all entry plus the category's 15 stored tags.
        assertEquals(16, ((RecyclerView) main.findViewById(R.id.rv_tags)).getAdapter().getItemCount());
        // The FAB menu is hidden while a single category is shown and visible again under all.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fab_menu).getVisibility());

        click(AppDriver.row(main, DRAWER, "全部"));
        assertEquals("陶罐笔记", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(asList(IDEA, LUNCH, SALARY), AppDriver.texts(root, R.id.txt_content));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_menu).getVisibility());
    }

    @Test
    public void tagRowShowsTheCategorysNotesWithThatTag() {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        click(AppDriver.row(main, DRAWER, "记账"));
        click(AppDriver.row(main, R.id.tv_tag, "#工资"));
        assertEquals(asList(SALARY), AppDriver.texts(root, R.id.txt_content));
        click(AppDriver.row(main, R.id.tv_tag, "全部"));
        assertEquals(asList(LUNCH, SALARY), AppDriver.texts(root, R.id.txt_content));
    }

    @Test
    public void longPressDeletesOnConfirmOnlyFromListAndDatabase() {
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        // The negative button only dismisses, so both the row and the database object stay.
        dialogFor(main, LUNCH).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals(asList(IDEA, LUNCH, SALARY), AppDriver.texts(root, R.id.txt_content));
        assertNotNull(note("lunch"));

        // The positive button removes the note from the list and from the database.
        dialogFor(main, LUNCH).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(asList(IDEA, SALARY), AppDriver.texts(root, R.id.txt_content));
        assertNull(note("lunch"));
    }

    @Test
    public void deletingTheLastShownNoteShowsTheEmptyText() {
        MainActivity main = start();
        // Filters to the category that has just one note, so deleting it leaves the list empty.
        click(AppDriver.row(main, DRAWER, "灵感"));
        dialogFor(main, IDEA).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(asList(), AppDriver.texts(main.getWindow().getDecorView(), R.id.txt_content));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view_txt).getVisibility());
    }

    /**
     * Starts the app, adds three notes (created idea, salary, lunch; changed idea now, lunch 5 h and
     * salary 2 days ago), marks #工资 then #餐饮 as the 记账 tags used last, leaves and resumes main.
     */
    private MainActivity start() {
        MainActivity main = AppDriver.start("1234");
        // Kept open for the whole test; note() and tag() query through it.
        realm = Realm.getDefaultInstance();
        create("idea", 0, NoteDefaults.textTypeName, "灵感", "#创作");
        create("salary", 1250, NoteDefaults.numberTypeName, "记账", "#工资");
        create("lunch", 305, NoteDefaults.numberTypeName, "记账", "#餐饮");
        long now = DateUtil.now();
        realm.beginTransaction();
        // Set in one transaction to fix both the list order, newest change first (idea, lunch,
        // salary), and the relative date texts.
        note("idea").assignUpdatedAt(now);
        note("lunch").assignUpdatedAt(now - 5 * HOUR);
        note("salary").assignUpdatedAt(now - 48 * HOUR);
        // A later createdAt marks the tag as more recently used; #工资 gets the larger value, so it
        // sorts first.
        tag("记账", "#餐饮").assignCreatedAt(now + 1);
        tag("记账", "#工资").assignCreatedAt(now + 2);
        realm.commitTransaction();
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Pause followed by resume makes the main screen reload from the database, as when the
        // user returns to it.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppDriver.idle();
        while (shadowOf(main).getNextStartedActivity() != null) continue; // e.g. a PIN lock on resume
        return main;
    }

    private void create(String content, int count, String type, String category, String tag) {
        RealmList<Tag> tags = new RealmList<Tag>();
        // Uses the category's stored Tag object rather than a new one, so the note links to the
        // same tag the drawer lists.
        tags.add(tag(category, tag));
        NoteDefaults.createNoteAt(content, count, type, category, 0L, tags);
    }

    private Tag tag(String category, String name) {
        Record record = realm.where(Record.class).equalTo("title", category).findFirst();
        // Looks up the name only inside that category's tag list.
        return (Tag) record.getTagsValue().where().equalTo("name", name).findFirst();
    }

    private Note note(String content) {
        return realm.where(Note.class).equalTo("content", content).findFirst();
    }

    private static void click(View view) {
        view.performClick();
        AppDriver.idle();
    }

    private static AlertDialog dialogFor(MainActivity main, String content) {
        AppDriver.row(main, R.id.txt_content, content).performLongClick();
        AppDriver.idle();
        // The confirm dialog opened by the long press is the latest dialog shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void assertOpened(MainActivity main, Class<?> editor, String content) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        assertEquals(NoteExtraKeys.viewKey, intent.getStringExtra(NoteExtraKeys.actionKey));
        // The note's title value serves as its id in the intent.
        assertEquals(note(content).getTitleValue(), intent.getStringExtra(NoteExtraKeys.noteIdKey));
    }
}
