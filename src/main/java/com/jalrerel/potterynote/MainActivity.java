/*
 * Shows the note list with a side drawer of categories, a floating button menu with one mini
 * button per category, and a horizontal tag strip. onCreate opens a Realm, seeds default
 * categories once, builds the views and loads every note. refreshNotes re-queries whenever the
 * filter changes and on every resume. currentCategory and currentTag hold the shared filter state.
 * The all-categories label shows every note and hides the tag strip, while a specific category
 * limits notes by their reminder field and optionally by one tag name. The Realm instance lives
 * from onCreate to onDestroy.
 */
package com.jalrerel.potterynote;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrerel.potterynote.adapter.NoteAdapter;
import com.jalrerel.potterynote.adapter.TagAdapter;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.base.BaseActivity;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private Toolbar toolbar;
    private NoteAdapter noteAdapter;
    private TextView emptyView;
    private RecyclerView notesView;
    private RecyclerView tagsView;
    private ViewGroup tagsContainer;
    private String tagAllLabel;
    private TagAdapter tagAdapter;
    String categoryAllLabel;
    FloatingActionsMenu fabMenu;
    /**
     * Live Realm result shown by noteAdapter; it is replaced on each refreshNotes and handed to
     * the adapter again in updateEmptyState.
     */
    private RealmResults<Note> notes;
    Realm realm;
    /**
     * Filter state: currentCategory starts as categoryAllLabel and currentTag as tagAllLabel, and
     * equality with those labels, not null, means no filter.
     */
    String currentCategory;
    String currentTag;


    // region 初始化系统

    /**
     * 初始化 View 和 UI 渲染
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setOnMenuItemClickListener(new MainMenuItemClickListener(this));

        emptyView = (TextView) findViewById(R.id.empty_view_txt);

        // buildDrawer reads categoryAllLabel and queries realm, so both must be set before
        // setupToolbar runs.
        DrawerLayout drawer = buildDrawer();
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawer, toolbar, R.string.material_drawer_open,
                        R.string.material_drawer_close);
        actionBarDrawerToggle.syncState();
        drawer.setDrawerListener(actionBarDrawerToggle);

        // notesView gets its adapter later in onCreate, after the first query.
        notesView = (RecyclerView) findViewById(R.id.rv_notes);
        notesView.setLayoutManager(new LinearLayoutManager(this));
        notesView.setHasFixedSize(true);

        tagsContainer = (ViewGroup) findViewById(R.id.ly_tags);
        tagsView = (RecyclerView) findViewById(R.id.rv_tags);
    }

    /**
     * 根据 category 生成菜单
     */
    private void setupFabMenu() {
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu);

        // Buttons are added highest amount first, the reverse of the drawer's ascending order.
        RealmResults<Record> allCates = realm.where(Record.class).findAll().sort("amount", Sort.DESCENDING);
        for (Record category : allCates) {
            FloatingActionButton fabAction = new FloatingActionButton(this);
            // The category title is stored as the view tag and used as the label, while the click
            // listener receives the whole Record.
            fabAction.setTag(category.getTitleValue());
            fabAction.setTitle(category.getTitleValue());
            fabAction.setIconDrawable(createCategoryIcon(category.getTitleValue()));
            fabAction.setColorNormalResId(R.color.white);
            fabAction.setColorPressedResId(R.color.white_pressed);
            fabAction.setSize(FloatingActionButton.SIZE_MINI);

            fabAction.setOnClickListener(new TagClickListener(this, category));
            fabMenu.addButton(fabAction);
        }
    }

    private DrawerLayout buildDrawer() {
        // The first drawer item is always the all-categories entry, handled by
        // DrawerSelectListener; one item per category follows it.
        DrawerBuilder drawerBuilder = new DrawerBuilder().withActivity(this)
                .withHeader(R.layout.layout_drawer_header)
                .withSelectedItemByPosition(Menu.NONE).addDrawerItems(
                        // 显示所有笔记
                        new PrimaryDrawerItem().withName(categoryAllLabel)
                                .withIcon(selectIcon(categoryAllLabel))
                                .withOnDrawerItemClickListener(new DrawerSelectListener(this))
                );
        // Categories are listed by amount ascending here.
        RealmResults<Record> categories = realm.where(Record.class).findAll()
                .sort("amount", Sort.ASCENDING);
        // 动态生成分类列表
        for (Record rec : categories) {
            String cate = rec.getTitleValue();
            drawerBuilder.addDrawerItems(
                    new PrimaryDrawerItem().withName(cate).withIcon(selectIcon(cate))
                            .withOnDrawerItemClickListener(new DrawerItemListener(this, cate))
            );
        }

        return drawerBuilder.build().getDrawerLayout();
    }

    private void seedDefaultsOnFirstStart() {
        // The flag defaults to true, so seeding runs only while the stored value is not yet false.
        // apply writes asynchronously, after seedDefaultCategories has returned.
        SharedPreferences settings = getSharedPreferences("phone", MODE_PRIVATE);
        boolean firstStart = settings.getBoolean("firststart", true);
        if (firstStart) {
            NoteDefaults.seedDefaultCategories();
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firststart", false);
            editor.apply();
        }
    }

    /**
     * Pushes the current notes into the adapter and shows the empty-state text exactly when the
     * result has no rows; every query path in refreshNotes ends here.
     */
    private void updateEmptyState() {
        noteAdapter.updateData(notes);

        if (notes.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-queries notes for the current filter. With shouldRefreshTags true and a specific
     * category, it also rebuilds the tag strip from that category's tags, newest createdAt first,
     * with the all-tags label at position 0. With the all-categories label, shouldRefreshTags has
     * no effect.
     */
    void refreshNotes(boolean shouldRefreshTags) {
        // 更改标签选择
        if (!TextUtils.equals(categoryAllLabel, currentCategory) && shouldRefreshTags) {
            // The tag filter is reset before the note query below, so a category change never
            // keeps a tag from the previous category.
            this.currentTag = tagAllLabel;

            RealmResults<Tag> cateTags = realm.where(Record.class).equalTo("title", currentCategory)
                    .findFirst().getTagsValue().where().findAllSorted("createdAt", Sort.DESCENDING);
            List<String> validTags = new ArrayList<String>();
            validTags.add(tagAllLabel);
            for (Tag tag : cateTags) {
                validTags.add(tag.getNameValue());
            }
            tagAdapter.setTags(validTags);
            tagAdapter.notifyDataSetChanged();
        }


        // Example: all-categories label gives every note by updatedAt descending with the strip
        // hidden; category X with the all-tags label gives notes whose reminder equals X; X with
        // tag T keeps only those that also carry a tag named T.
        if (TextUtils.equals(categoryAllLabel, currentCategory)) {
            notes = realm.where(Note.class).findAll();
            notes = notes.sort("updatedAt", Sort.DESCENDING);
            tagsContainer.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.app_name));
        } else {
            toolbar.setTitle(getResources().getString(R.string.app_name) + " - " + currentCategory);
            if (TextUtils.equals(tagAllLabel, currentTag)) {
                notes = realm.where(Note.class).equalTo("reminder", currentCategory).findAllSorted("updatedAt",
                        Sort.DESCENDING);
            } else {
                // tags.name queries through the note's tag list, matching a note if any of its
                // tags has that name.
                notes = realm.where(Note.class).equalTo("reminder", currentCategory)
                        .equalTo("tags.name", currentTag).findAllSorted("updatedAt", Sort.DESCENDING);
            }

            tagsContainer.setVisibility(View.VISIBLE);
        }

        updateEmptyState();
    }

    /**
     * The adapter is created once with null data and filled by refreshNotes; MainQueryListener
     * handles taps on tags.
     */
    private void setupTagList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagsView.setLayoutManager(layoutManager);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter(this, null);
        }
        tagsView.setAdapter(tagAdapter);

        // The strip starts unfiltered.
        currentTag = tagAllLabel;
        tagAdapter.setListener(new MainQueryListener(this));
    }

    /**
     * Maps the first three default category names to specific FontAwesome glyphs tinted with the
     * accent color; any other name, including added categories, gets a plain file icon.
     */
    private Drawable createCategoryIcon(String category) {
        if (TextUtils.equals(category, NoteDefaults.categoryNames[0])) {
            return new IconicsDrawable(this).icon(FontAwesome.Icon.faw_lightbulb_o)
                    .color(getResources().getColor(R.color.colorAccent));
        } else if (TextUtils.equals(category, NoteDefaults.categoryNames[1])) {
            return new IconicsDrawable(this).icon(FontAwesome.Icon.faw_balance_scale)
                    .color(getResources().getColor(R.color.colorAccent));
        } else if (TextUtils.equals(category, NoteDefaults.categoryNames[2])) {
            return new IconicsDrawable(this).icon(FontAwesome.Icon.faw_file_text_o)
                    .color(getResources().getColor(R.color.colorAccent));
        } else {
            return new IconicsDrawable(this).icon(FontAwesome.Icon.faw_file_o)
                    .color(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Same mapping as createCategoryIcon but returns the bare icon for drawer items; the
     * all-categories label gets the tags icon and any other unmatched name a bookmark.
     */
    private IIcon selectIcon(String category) {
        if (TextUtils.equals(category, NoteDefaults.categoryNames[0])) {
            return FontAwesome.Icon.faw_lightbulb_o;
        } else if (TextUtils.equals(category, NoteDefaults.categoryNames[1])) {
            return FontAwesome.Icon.faw_balance_scale;
        } else if (TextUtils.equals(category, NoteDefaults.categoryNames[2])) {
            return FontAwesome.Icon.faw_file_text_o;
        } else {
            if (TextUtils.equals(category, categoryAllLabel)) {
                return FontAwesome.Icon.faw_tags;
            } else {
                return FontAwesome.Icon.faw_bookmark;
            }
        }
    }
    // endregion

    // region Android 系统初始化
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened before seeding and the setup methods, which query it; closed in onDestroy.
        realm = Realm.getDefaultInstance();

        seedDefaultsOnFirstStart();

        // Labels must be read before setupToolbar and setupTagList, which build the drawer's first
        // item and the strip's default selection from them.
        tagAllLabel = getResources().getString(R.string.show_tag_all);
        categoryAllLabel = getResources().getString(R.string.show_category_all);
        currentCategory = categoryAllLabel;
        setupToolbar();
        setupFabMenu();
        setupTagList();

        // The initial list is every note, newest updatedAt first, the same as refreshNotes gives
        // for the all-categories filter.
        notes = realm.where(Note.class).findAll();
        notes = notes.sort("updatedAt", Sort.DESCENDING);

        noteAdapter = new NoteAdapter(this, notes);
        noteAdapter.setClickListener(new MainNoteClickListener(this));
        noteAdapter.setLongClickListener(new MainNoteLongClickListener(this));

        notesView.setAdapter(noteAdapter);
        updateEmptyState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; Realm results such as notes cannot be read after
        // this.
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first list is queried twice. Passing false
        // re-reads notes changed on other screens without rebuilding the tag strip.
        refreshNotes(false);
    }
    // endregion
}
