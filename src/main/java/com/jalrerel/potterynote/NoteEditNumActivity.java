/*
 * Screen for adding or editing one amount note within a category, with an amount field, a remark,
 * a date and two tag clouds split by each tag's count value. onCreate opens Realm and decides
 * between a new and an existing note, then initViews fills the fields and clouds. saveNote runs on
 * back press, writes the note and finishes. selectedTag, upperTags and lowerTags form the shared
 * selection state read by refreshTagStyles and updated when the new-tag dialog returns. Each tag
 * list ends with a plus entry that is never styled and stays last.
 */
package com.jalrerel.potterynote;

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
import android.widget.Toast;

import com.jalrerel.potterynote.base.BaseActivity;
import com.jalrerel.potterynote.base.NoteExtraKeys;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.util.DateUtil;
import com.jalrerel.potterynote.util.Logger;
import com.jalrerel.potterynote.util.MoneyFormatter;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.next.tagview.TagCloudView;

public class NoteEditNumActivity extends BaseActivity
        implements
        DatePickerDialog.OnDateSetListener {

    TagCloudView upTagCloud;
    TagCloudView downTagCloud;
    EditText numberInput;
    TextView floatingLabel;
    private TextView dateText;
    private EditText remarkInput;
    /**
     * Timestamp for a new note: now by default, replaced by onDateSet. Existing notes get their
     * date written directly instead.
     */
    private Long createTime;
    /**
     * True when the action extra equals NoteExtraKeys.editKey; it decides the title, how fields
     * are filled and which save path runs.
     */
    boolean isNewNote;
    private String categoryName;

    Note note;
    private RealmList<Tag> tagResults;
    /**
     * An empty string means no tag has been chosen yet; saveNote refuses a non-empty amount until
     * one is set.
     */
    String selectedTag = "";
    /**
     * Tags whose count equals NoteDefaults.checkedValue go in this upper list, all others in
     * lowerTags.
     */
    List<String> upperTags = new ArrayList<String>();
    List<String> lowerTags = new ArrayList<String>();
    /**
     * Tag name when editing began; saveNote compares it to decide whether the note's tag list is
     * replaced.
     */
    private String originalTag = "";
    private Realm realm;


    /**
     * index addresses both the cloud's child view and the matching list entry. Chosen tags get the
     * chosen background and white text, others the default background and gray text.
     */
    private void styleUpTag(int index, boolean selected) {
        if (selected) {
            upTagCloud.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_chosen));
            ((TextView) upTagCloud.getChildAt(index)).setTextColor(Color.WHITE);
        } else {
            upTagCloud.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_default));
            ((TextView) upTagCloud.getChildAt(index)).setTextColor(Color.GRAY);
        }
    }

    /**
     * Same styling as styleUpTag, applied to the lower cloud.
     */
    private void styleDownTag(int index, boolean selected) {
        if (selected) {
            downTagCloud.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_chosen));
            ((TextView) downTagCloud.getChildAt(index)).setTextColor(Color.WHITE);
        } else {
            downTagCloud.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tag_default));
            ((TextView) downTagCloud.getChildAt(index)).setTextColor(Color.GRAY);
        }
    }

    /**
     * All three extras are strings; noteId is read only when editing an existing note.
     */
    public static void start(Context context, String category, String action, String noteId) {
        Intent starter = new Intent(context, NoteEditNumActivity.class);
        starter.putExtra(NoteExtraKeys.categoryKey, category);
        starter.putExtra(NoteExtraKeys.noteIdKey, noteId);
        starter.putExtra(NoteExtraKeys.actionKey, action);
        context.startActivity(starter);
    }

    private void initViews() {
        upTagCloud = (TagCloudView) findViewById(R.id.tag_cloud_view_up);
        downTagCloud = (TagCloudView) findViewById(R.id.tag_cloud_view_down);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        numberInput = (EditText) findViewById(R.id.et_num);
        floatingLabel = (TextView) findViewById(R.id.edt_floating_label);
        dateText = (TextView) findViewById(R.id.txt_date);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setTitle(isNewNote ? getResources().getString(R.string.action_add_note) : getResources().getString(
                R.string.action_edit_note));
        findViewById(R.id.btn_toolbar_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_right)).setText("保存");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setNavigationOnClickListener(new NumEditSaveClickListener(this));

        findViewById(R.id.btn_toolbar_right).setOnClickListener(new NumEditConfirmClickListener(this));

        // Set before the branch; createTime is used on save only for new notes.
        createTime = DateUtil.now();
        categoryName = getIntent().getStringExtra(NoteExtraKeys.categoryKey);
        if (isNewNote) {
            numberInput.requestFocus();
            dateText.setText(DateUtil.formatDate(new Date().getTime()));
        } else {
            final String noteId = getIntent().getStringExtra(NoteExtraKeys.noteIdKey);
            // Existing notes are found by matching the title field to the noteId extra, and the
            // note's reminder then overrides the category passed in the intent.
            note = realm.where(Note.class).equalTo("title", noteId).findFirst();
            categoryName = note.getReminder();
            // The stored count is in hundredths and formatted back to text; saveNote compares
            // against this same formatting to detect an amount change.
            numberInput.setText(MoneyFormatter.formatCents(note.getCount()));
            numberInput.clearFocus();
            numberInput.setCursorVisible(false);
            remarkInput.setText(note.getContentValue());
            dateText.setText(DateUtil.formatDate(note.getDate()));
        }
        numberInput.setOnFocusChangeListener(new NumEditFocusListener(this));
        numberInput.addTextChangedListener(new AmountFormatWatcher(this));

        Record category = realm.where(Record.class).equalTo("title", categoryName).findFirst();
        tagResults = category.getTagsValue();

        // The note's current first tag goes to the front of its list, and the loop below skips it
        // so it appears only once.
        if (!isNewNote) {
            selectedTag = note.getTagsValue().first().getNameValue();
            originalTag = selectedTag;
            if (note.getTagsValue().first().getCountValue() == NoteDefaults.checkedValue) {
                upperTags.add(selectedTag);
            } else {
                lowerTags.add(selectedTag);
            }
        }

        for (Tag tag : tagResults) {
            Logger.info(tag.getNameValue() + " type: " + tag.getCountValue());
            if (!TextUtils.equals(tag.getNameValue(), selectedTag)) {
                if (tag.getCountValue() == NoteDefaults.checkedValue) {
                    upperTags.add(tag.getNameValue());
                } else {
                    lowerTags.add(tag.getNameValue());
                }
            }
        }

        // The plus entry is appended last; onActivityResult inserts new tags before it and
        // refreshTagStyles stops one short of it.
        upperTags.add(" + ");
        upTagCloud.setTags(upperTags);
        // Existing notes show each cloud on a single line.
        if (!isNewNote) {
            upTagCloud.singleLine(true);
        }

        lowerTags.add(" + ");
        downTagCloud.setTags(lowerTags);
        Logger.info("num: " + downTagCloud.getChildCount());
        if (!isNewNote) {
            downTagCloud.singleLine(true);
            downTagCloud.post(new NumEditRefreshRunnable(this));
        }

        upTagCloud.setOnTagClickListener(new NumEditTagSelectListener(this));
        downTagCloud.setOnTagClickListener(new NumEditSecondaryTagListener(this));

        dateText.setOnClickListener(new DatePickerClickListener(this));
    }

    /**
     * Saves and closes. A non-empty amount with no tag shows a toast and keeps the screen open,
     * and an empty amount finishes without writing. Otherwise a new note is created through
     * NoteDefaults with the selected tag. An existing note is edited in one transaction, and
     * updatedAt changes only when the amount, remark or tag differ.
     */
    final void saveNote() {
        String numText = numberInput.getText().toString();
        String remarkText = remarkInput.getText().toString();

        if (TextUtils.isEmpty(selectedTag) && !TextUtils.isEmpty(numText)) {
            Toast.makeText(this, "请选择标签！", Toast.LENGTH_SHORT).show();

        } else {
            if (!TextUtils.isEmpty(numText)) {
                boolean addNote = (note == null);

                int numValue = 0;
                // Converts to hundredths: 12.5 becomes round(1250.0) = 1250 and 12 becomes 12 *
                // 100 = 1200; rounding keeps a value like 0.29 at 29 despite float error.
                if (numText.contains(".")) {
                    numValue = Math.round(Float.valueOf(numText) * 100);
                } else {
                    numValue = Integer.valueOf(numText) * 100;
                }

                if (addNote) {
                    RealmList<Tag> realmTags = new RealmList<Tag>();
                    // The tag is looked up by name inside this category's tag list, so selectedTag
                    // must name a tag already stored there.
                    Tag filteredTag = tagResults.where().equalTo("name",
                            selectedTag).findFirst();
                    realmTags.add(filteredTag);
                    NoteDefaults.createNoteAt(remarkText, numValue, NoteDefaults.numberTypeName,
                            categoryName, createTime,
                            realmTags);
                } else {
                    realm.beginTransaction();
                    boolean shouldUpdateTime = false;
                    // Untouched text equals the formatted stored count, so no change is recorded.
                    if (!TextUtils.equals(numText, MoneyFormatter.formatCents(note.getCount()))) {
                        note.assignCount(numValue);
                        shouldUpdateTime = true;
                    }
                    if (!TextUtils.equals(remarkText, note.getContentValue())) {
                        note.assignContent(remarkText);
                        shouldUpdateTime = true;
                    }
                    // The note keeps exactly one tag: the list is cleared and the selected tag
                    // added.
                    if (!TextUtils.equals(originalTag, selectedTag)) {
                        note.getTagsValue().clear();
                        Tag filteredTag = tagResults.where().equalTo("name",
                                selectedTag).findFirst();
                        note.getTagsValue().add(filteredTag);
                        shouldUpdateTime = true;
                    }

                    if (shouldUpdateTime) {
                        note.assignUpdatedAt(DateUtil.now());
                    }
                    realm.commitTransaction();
                }
            } else {
                if (note != null) {
                }
            }

            finish();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog v, int year, int month, int date) {
        // Months arrive zero-based, so month 0 is shown as 01; month and day are padded to two
        // digits.
        dateText.setText(String.format("%d-%02d-%02d", year, month + 1, date));
        Calendar cal = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays at the current time.
        cal.set(year, month, date);

        // New notes keep the time for saveNote, while existing notes are written at once in their
        // own transaction, separate from saveNote.
        if (isNewNote) {
            createTime = cal.getTimeInMillis();
        } else {
            realm.beginTransaction();
            note.assignDate(cal.getTimeInMillis());
            realm.commitTransaction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NewTagDialogActivity.REQUEST_CODE_NEW_TAG && resultCode == RESULT_OK) {
            String newTag = data.getStringExtra(NewTagDialogActivity.EXTRA_NEW_TAG);
            int tagType = data.getIntExtra(NewTagDialogActivity.EXTRA_SUB_CATEGORY, 0);
            Logger.info(newTag + tagType);
            // A name already present in either cloud is ignored. Otherwise it is inserted just
            // before the trailing plus entry, selected, restyled and stored in the category with
            // its type as the count.
            if (!upperTags.contains(newTag) && !lowerTags.contains(newTag)) {
                if (tagType == NoteDefaults.checkedValue) {
                    upperTags.add(upperTags.size() - 1, newTag);
                    upTagCloud.setTags(upperTags);
                } else {
                    lowerTags.add(lowerTags.size() - 1, newTag);
                    downTagCloud.setTags(lowerTags);
                }
                selectedTag = newTag;
                refreshTagStyles();

                Tag tag = new Tag();
                tag.assignName(newTag);
                tag.assignCount(tagType);
                tag.setSelected(false);
                tag.assignCreatedAt(DateUtil.now());
                NoteDefaults.addTagToCategory(categoryName, tag);
            }
        }
    }

    /**
     * The loops stop at size - 1 so the trailing plus entry keeps its own look; any entry equal to
     * selectedTag is highlighted in either cloud.
     */
    final void refreshTagStyles() {
        for (int i = 0; i < upperTags.size() - 1; ++i) {
            styleUpTag(i, upperTags.get(i).equals(selectedTag));
        }

        for (int i = 0; i < lowerTags.size() - 1; ++i) {
            styleDownTag(i, lowerTags.get(i).equals(selectedTag));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate.
        realm.close();
    }

    @Override
    public void onBackPressed() {
        // Back saves instead of only leaving; saveNote finishes the activity itself unless a tag
        // is missing.
        saveNote();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit_num);
        // Opened before initViews, which queries notes, records and tags.
        realm = Realm.getDefaultInstance();
        String action = getIntent().getStringExtra(NoteExtraKeys.actionKey);
        // Must be set before initViews, which branches on it.
        isNewNote = TextUtils.equals(action, NoteExtraKeys.editKey);

        initViews();

        // The view action hides the keyboard, while a new note shows it for the amount field that
        // initViews focused.
        if (TextUtils.equals(action, NoteExtraKeys.viewKey)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else if (isNewNote) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
