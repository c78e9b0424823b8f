/*
 * Drives the text-note editor opened from the 灵感 screen: saving on back or with the toolbar
 * button, the tag cloud at the top, and adding a tag through NewTagDialogActivity. Tag positions
 * in the cloud differ between a new note, which keeps the category order, and a saved one, where
 * its chosen tags come first. Clicks are therefore given by index against the order just asserted.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TextNoteTest {
    @Test
    public void addsTextNoteThenViewsAndEditsIt() throws Exception {
        MainActivity main = AppDriver.start("1234");
        NoteEditTxtActivity ed = add(main);
        // With nothing typed, leaving the editor saves no note.
        ed.onBackPressed(); // empty content
        assertEquals(0, notes().size());

        ed = add(main);
        ViewGroup cloud = cloud(ed);
        // The five tags of the 灵感 category appear in stored order, followed by the " + " chip that
        // opens the new-tag dialog.
        assertEquals("#创作|#产品|#创业|#人生|#工作| + ", AppDriver.tags(cloud));
        text(ed, R.id.edt_note).setText("idea");
        // Clicks at 0, 1, 3 and 0 toggle #创作 on, #产品 on, #人生 on and #创作 off, which leaves #产品 and
        // #人生.
        for (int i : new int[] {0, 1, 3, 0}) click(cloud, i); // #创作 on and off again
        ed.onBackPressed();
        assertEquals(1, notes().size());
        Note note = notes().get(0);
        assertEquals("text", note.getTagString());
        assertEquals("灵感", note.getReminder());
        assertEquals("idea", note.getContentValue());
        assertEquals(set("#产品", "#人生"), names(note));
        // A new note gets the same creation and update time, within a minute of now.
        assertEquals(note.realmGet$createdAt(), note.getUpdatedAt());
        assertTrue(Math.abs(System.currentTimeMillis() - note.realmGet$createdAt()) < 60000);

        ed = AppDriver.openFirstNote(main, NoteEditTxtActivity.class);
        cloud = cloud(ed);
        assertEquals("idea", text(ed, R.id.edt_note).getText().toString());
        // Reopened, the note's two tags lead the cloud and the rest follow in category order.
        assertEquals("#产品|#人生|#创作|#创业|#工作| + ", AppDriver.tags(cloud));
        assertTrue(AppDriver.chosen(cloud, 0) && AppDriver.chosen(cloud, 1) && !AppDriver.chosen(cloud, 2));
        View end = cloud.getChildAt(cloud.getChildCount() - 1); // single line: "..." expands it
        assertEquals(View.VISIBLE, end.getVisibility());
        end.performClick();
        assertEquals(View.GONE, end.getVisibility());
        long updated = note.getUpdatedAt();
        // The pause makes any rewrite of updatedAt show up as a larger value, so equal times prove
        // an unchanged note is not saved again.
        Thread.sleep(5);
        AppDriver.navigation(ed).performClick(); // unchanged
        assertTrue(ed.isFinishing());
        assertEquals(updated, note.getUpdatedAt());

        ed = AppDriver.openFirstNote(main, NoteEditTxtActivity.class);
        cloud = cloud(ed);
        text(ed, R.id.edt_note).setText("idea 2");
        click(cloud, 2);
        click(cloud, 4); // adds #创作 and #工作
        // The toolbar's right button saves and closes the editor, as the back key does.
        ed.findViewById(R.id.btn_toolbar_right).performClick();
        assertTrue(ed.isFinishing());
        assertEquals("idea 2", note.getContentValue());
        assertEquals(set("#产品", "#人生", "#创作", "#工作"), names(note));
        assertTrue(note.getUpdatedAt() > updated);
    }

    @Test
    public void newTagFromDialogIsChosenAndStoredInCategory() {
        MainActivity main = AppDriver.start("1234");
        NoteEditTxtActivity ed = add(main);
        ViewGroup cloud = cloud(ed);
        click(cloud, 5); // " + "
        ShadowActivity.IntentForResult asked = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(NewTagDialogActivity.REQUEST_CODE_NEW_TAG, asked.requestCode);
        // The same sub_category value comes back unchanged in the dialog's result, as checked
        // below.
        assertEquals(1, asked.intent.getIntExtra("sub_category", -1));

        NewTagDialogActivity dialog = AppDriver.launch(NewTagDialogActivity.class, asked.intent);
        TextView add = text(dialog, R.id.btn_add_tag);
        // An 11-character name is refused with the length error toast, and the dialog stays open.
        text(dialog, R.id.et_new_tag).setText("abcdefghijk");
        add.performClick();
        assertEquals(dialog.getString(R.string.error_tag_len), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        text(dialog, R.id.et_new_tag).setText("work");
        // The add button's label follows the typed name.
        assertEquals(dialog.getString(R.string.add_new_tag, "work"), add.getText().toString());
        add.performClick();
        assertTrue(dialog.isFinishing());
        Intent data = shadowOf(dialog).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The typed name comes back with a leading #.
        assertEquals("#work", data.getStringExtra("new_tag"));
        assertEquals(1, data.getIntExtra("sub_category", -1));
        for (int button : new int[] {R.id.btn_add_tag, R.id.btn_cancel}) { // empty input; cancel
            NewTagDialogActivity other = AppDriver.launch(NewTagDialogActivity.class, asked.intent);
            other.findViewById(button).performClick();
            assertTrue(other.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
            assertNull(shadowOf(other).getResultIntent());
        }

        // Robolectric does not pass results between activities, so the dialog's intent is
        // delivered to the editor by hand.
        shadowOf(ed).receiveResult(asked.intent, Activity.RESULT_OK, data);
        String withNew = "#创作|#产品|#创业|#人生|#工作|#work| + ";
        assertEquals(withNew, AppDriver.tags(cloud));
        // The new tag goes in before the " + " chip, is chosen at once and is appended at index 5
        // of the category's stored tags.
        assertTrue(AppDriver.chosen(cloud, 5));
        Record record = Realm.getDefaultInstance().where(Record.class).equalTo("title", "灵感").findFirst();
        assertEquals("#work", ((Tag) record.getTagsValue().get(5)).getNameValue());
        text(ed, R.id.edt_note).setText("w");
        ed.onBackPressed();
        assertEquals(set("#work"), names(notes().get(0)));

        // A fresh editor also lists #work, so the tag comes from the stored category and not from
        // the old cloud.
        assertEquals(withNew, AppDriver.tags(cloud(add(main))));
        View root = main.getWindow().getDecorView();
        AppDriver.row(main, com.mikepenz.materialdrawer.R.id.material_drawer_name, "灵感").performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("全部", "#work"), AppDriver.texts(root, R.id.tv_tag).subList(0, 2));
    }

    private static NoteEditTxtActivity add(MainActivity main) {
        return AppDriver.fab(main, "灵感", NoteEditTxtActivity.class);
    }

    private static RealmResults<Note> notes() {
        return Realm.getDefaultInstance().where(Note.class).findAll();
    }

    /**
     * The names are collected into a set so that tag order does not matter in comparisons.
     */
    private static Set<String> names(Note note) {
        Set<String> names = new HashSet<>();
        for (Tag tag : note.getTagsValue()) names.add(tag.getNameValue());
        return names;
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    private static void click(ViewGroup cloud, int i) {
        cloud.getChildAt(i).performClick();
        AppDriver.idle();
    }

    private static ViewGroup cloud(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.tag_cloud_view_up);
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }
}
