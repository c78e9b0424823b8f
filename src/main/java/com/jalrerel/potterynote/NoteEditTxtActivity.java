/*
 * Edits a plain-text note or creates a new one, and lets the user pick tags for it from a
 * category's tags. onCreate opens the Realm instance that every method reads through and onDestroy
 * closes it. initViews loads the category Record and, when editing, the Note, filling three
 * structures: tagNames holds the display order, tagStates records which names are chosen, and
 * tagObjects maps names to Tag objects. Tag clicks and the new-tag dialog result update these
 * structures and the tag colours, and saveNote writes the result to Realm when the screen is left.
 */
package com.jalrerel.potterynote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.base.BaseActivity;
import com.jalrerel.potterynote.base.NoteExtraKeys;
import com.jalrerel.potterynote.util.DateUtil;
import com.jalrerel.potterynote.util.Logger;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.next.tagview.TagCloudView;

public class NoteEditTxtActivity extends BaseActivity implements TagCloudView.OnTagClickListener {

    private TagCloudView tagCloudView;
    /**
     * Tag name to chosen flag; as a LinkedHashMap it iterates in first-insertion order, which
     * becomes the order of the note's tag list on save.
     */
    private Map tagStates = new LinkedHashMap<>();
    /**
     * Tag name to the Tag object added to the note on save, filled from the category Record and
     * from tags made in the new-tag dialog.
     */
    private Map tagObjects = new LinkedHashMap<>();
    private Realm realm;
    private String noteId;
    EditText noteEditText;
    private boolean isAddMode;
    private Note note;
    /**
     * Names in view-child order; the last entry is always the " + " item, so index size-1 is never
     * a real tag.
     */
    private List tagNames = new ArrayList<>();
    private Map tagsBefore;

    /**
     * Restyles the child view at this index, relying on tagCloudView children lining up with
     * tagNames positions.
     */
    private void setTagChosen(int paramInt, boolean paramBoolean) {
        if (paramBoolean) {
            this.tagCloudView.getChildAt(paramInt)
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_chosen));
            ((TextView) this.tagCloudView.getChildAt(paramInt)).setTextColor(Color.WHITE);
        } else {
            this.tagCloudView.getChildAt(paramInt)
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_default));
            ((TextView) this.tagCloudView.getChildAt(paramInt)).setTextColor(Color.GRAY);
        }
    }

    /**
     * The noteId argument travels under categoryKey and becomes the noteId field naming the Record
     * whose tags are offered; id travels under noteIdKey and is the note title looked up when
     * editing.
     */
    public static void start(Context context, String noteId, String action, String id) {
        Intent localIntent = new Intent(context, NoteEditTxtActivity.class);
        localIntent.putExtra(NoteExtraKeys.categoryKey, noteId);
        localIntent.putExtra(NoteExtraKeys.noteIdKey, id);
        localIntent.putExtra(NoteExtraKeys.actionKey, action);
        context.startActivity(localIntent);
    }

    /**
     * Must run after realm is opened and isAddMode is set, since it queries Realm and branches on
     * the mode.
     */
    private void initViews() {
        this.tagCloudView = (TagCloudView) findViewById(R.id.tag_cloud_view_up);
        Toolbar localToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.noteEditText = (EditText) findViewById(R.id.edt_note);
        localToolbar.setNavigationIcon(getResources()
                .getDrawable(R.drawable.abc_ic_ab_back_material));
        localToolbar
                .setTitle(isAddMode
                        ? getResources().getString(R.string.action_add_note)
                        : getResources().getString(R.string.action_edit_note));
        findViewById(R.id.btn_toolbar_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_right)).setText("保存");
        setSupportActionBar(localToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        localToolbar.setNavigationOnClickListener(new TxtEditSaveClickListener(this));
        findViewById(R.id.btn_toolbar_right).setOnClickListener(new TxtEditCancelClickListener(this));
        // In edit mode this value is replaced below by the note's getReminder value, so the tag
        // list then comes from the note's own Record.
        this.noteId = getIntent().getStringExtra(NoteExtraKeys.categoryKey);
        if (isAddMode) {
            this.noteEditText.requestFocus();
        } else {
            String id = getIntent().getStringExtra(NoteExtraKeys.noteIdKey);
            // findFirst yields null when no note has this title, and the next line would then
            // fail, so the id extra must name an existing note.
            note = realm.where(Note.class).equalTo("title", id).findFirst();
            noteId = note.getReminder();
            String content = note.getContentValue();
            noteEditText.setText(content);
            noteEditText.clearFocus();
            noteEditText.setCursorVisible(false);
            noteEditText.setOnFocusChangeListener(new TxtEditFocusListener(this));
        }
        // Every category tag starts unchosen; in add mode that is final, so a new note starts with
        // no tags selected.
        Record record = realm.where(Record.class).equalTo("title", noteId).findFirst();
        RealmList tags = record.getTagsValue();
        Iterator localIterator = tags.iterator();
        while (localIterator.hasNext()) {
            Tag localTag = (Tag) localIterator.next();
            if (isAddMode) {
                tagNames.add(localTag.getNameValue());
            }
            tagStates.put(localTag.getNameValue(), Boolean.valueOf(false));
            tagObjects.put(localTag.getNameValue(), localTag);
        }
        if (!isAddMode) {
            // the note's own tags come first, then the remaining tags of the category
            localIterator = note.getTagsValue().iterator();
            while (localIterator.hasNext()) {
                Tag localTag = (Tag) localIterator.next();
                tagNames.add(localTag.getNameValue());
                tagStates.put(localTag.getNameValue(), Boolean.valueOf(true));
            }
            localIterator = tags.iterator();
            while (localIterator.hasNext()) {
                Tag localTag = (Tag) localIterator.next();
                // Only names still false after the note's tags were marked are appended, so none
                // appears twice: category tags [a, b, c] with note tags [c] give tagNames [c, a,
                // b].
                if (!(Boolean) tagStates.get(localTag.getNameValue()))
                    tagNames.add(localTag.getNameValue());
            }
        }
        // snapshot used on save to detect changed tag selection
        tagsBefore = new LinkedHashMap<>(tagStates);
        // the trailing tag opens the new-tag dialog
        tagNames.add(" + ");
        tagCloudView.setTags(tagNames);
        tagCloudView.setOnTagClickListener(this);
        // Edit mode starts the tag view on one line and posts a runnable that runs after layout
        // has built the tag views; add mode shows all tags at once.
        if (!isAddMode) {
            tagCloudView.singleLine(true);
            tagCloudView.post(new TxtEditRefreshRunnable(this));
        } else
            tagCloudView.singleLine(false);
    }

    /**
     * Empty text saves nothing, for a new note and an existing one alike; the screen closes either
     * way.
     */
    final void saveNote() {
        String content = this.noteEditText.getText().toString();
        if (!content.isEmpty()) {
            if (note != null) {
                // Both changes share one transaction, and updatedAt is set only if text or tag
                // selection differs, so leaving a note unchanged keeps its timestamp.
                realm.beginTransaction();
                boolean isDataChanged = false;
                if (!TextUtils.equals(content, note.getContentValue())) {
                    note.assignContent(content);
                    isDataChanged = true;
                }
                // Map equality compares every name and flag: tagsBefore {a=true, b=false} against
                // tagStates {a=true, b=true} differs, so the tag list is rebuilt as [a, b].
                if (!tagStates.equals(tagsBefore)) {
                    note.getTagsValue().clear();
                    for (String tag : (Set<String>) tagStates.keySet())
                        if ((Boolean) tagStates.get(tag))
                            note.getTagsValue().add((Tag) tagObjects.get(tag));
                    isDataChanged = true;
                }
                if (isDataChanged)
                    note.assignUpdatedAt(DateUtil.now());
                realm.commitTransaction();
            } else {
                // Chosen tags are collected and stamped with a created time inside a transaction,
                // then NoteDefaults.createNote builds the note with that list.
                RealmList tagList = new RealmList();
                realm.beginTransaction();
                for (String tag : (Set<String>) tagObjects.keySet())
                    if ((Boolean) tagStates.get(tag)) {
                        Tag localTag = (Tag) tagObjects.get(tag);
                        tagList.add(localTag);
                        localTag.assignCreatedAt(DateUtil.now());
                    }
                realm.commitTransaction();
                NoteDefaults.createNote(content, 0, NoteDefaults.textTypeName, this.noteId, tagList);
            }
        } else if (note != null) {

        }
        finish();
    }

    /**
     * Stops one short of the end so the " + " item keeps its own look; must run again after every
     * setTags, since rebuilt views lose their chosen styling.
     */
    final void refreshTagColors() {
        for (int i = 0; i < this.tagNames.size() - 1; i++) {
            Logger.info(i + " " + this.tagNames.get(i) + " " + this.tagStates.get(this.tagNames.get(i)));
            setTagChosen(i, (Boolean) this.tagStates.get(this.tagNames.get(i)));
        }
    }

    @Override
    public void onTagClick(int paramInt) {
        Logger.info("pos: " + paramInt + " all: " + this.tagCloudView.getChildCount());
        if (paramInt == -1) {
            this.tagCloudView.singleLine(false);
            refreshTagColors();
        } else if (paramInt == this.tagNames.size() - 1) {
            NewTagDialogActivity.launch(this, NoteDefaults.checkedValue);
        } else {
            if ((Boolean) this.tagStates.get(this.tagNames.get(paramInt))) {
                setTagChosen(paramInt, false);
                this.tagStates.put(this.tagNames.get(paramInt), Boolean.valueOf(false));
            } else {
                setTagChosen(paramInt, true);
                this.tagStates.put(this.tagNames.get(paramInt), Boolean.valueOf(true));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new name goes just before " + " and starts chosen; a name already in tagStates is
        // ignored, so duplicates never enter the lists.
        if (requestCode == NewTagDialogActivity.REQUEST_CODE_NEW_TAG) {
            if (resultCode == Activity.RESULT_OK) {
                String newTagName = data.getStringExtra(NewTagDialogActivity.EXTRA_NEW_TAG);
                int subCategory = data.getIntExtra(NewTagDialogActivity.EXTRA_SUB_CATEGORY, 0);
                Logger.info(newTagName + subCategory);
                if (!this.tagStates.keySet().contains(newTagName)) {
                    this.tagNames.add(this.tagNames.size() - 1, newTagName);
                    this.tagStates.put(newTagName, Boolean.valueOf(true));
                    this.tagCloudView.setTags(this.tagNames);
                    refreshTagColors();
                    // The Tag is stored through NoteDefaults.addTagToCategory and then read back
                    // from the category Record by name, so tagObjects holds the object found in
                    // Realm.
                    Tag tag = new Tag();
                    tag.assignName(newTagName);
                    tag.assignCount(subCategory);
                    tag.setSelected(false);
                    tag.assignCreatedAt(DateUtil.now());
                    NoteDefaults.addTagToCategory(this.noteId, tag);

                    Record record = realm.where(Record.class).equalTo("title", this.noteId).findFirst();
                    Tag localTag = record.getTagsValue().where().equalTo("name", newTagName).findFirst();

                    this.tagObjects.put(newTagName, localTag);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onBackPressed() {
        // saveNote runs after the default back handling and calls finish itself as well.
        super.onBackPressed();
        saveNote();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit_txt);
        // Opened before initViews, which queries it.
        realm = Realm.getDefaultInstance();
        String action = getIntent().getStringExtra(NoteExtraKeys.actionKey);
        // isAddMode is true exactly when the action extra equals NoteExtraKeys.editKey; it picks
        // the toolbar title, focus handling and whether an existing note is loaded.
        isAddMode = TextUtils.equals(action, NoteExtraKeys.editKey);
        initViews();
        // The view action keeps the keyboard hidden and add mode shows it, both resizing the
        // window for it; any other action keeps the default mode.
        if (TextUtils.equals(action, NoteExtraKeys.viewKey)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else if (isAddMode) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
