/*
 * Reads bookkeeping notes from the default Realm, newest date first, and sums their counts per
 * year-month and per tag into separate income and outcome maps. It then turns each month into
 * three AccountingGroup rows and hands them to AccountingAdapter in a RecyclerView. A note's side
 * is decided only by whether its first tag's count value equals NoteDefaults.checkedValue. All of
 * this runs once, on the main thread, in onCreate, and the Realm instance is opened and closed
 * inside buildGroups.
 */
package com.jalrerel.potterynote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.jalrerel.potterynote.adapter.AccountingAdapter;
import com.jalrerel.potterynote.base.BaseActivity;
import com.jalrerel.potterynote.model.AccountingGroup;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.model.TagAmount;
import com.jalrerel.potterynote.util.DateUtil;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bookkeeping notes summed per month of their date, newest month first: a time row with the
 * month's balance, then an income and an outcome row that expand to the amounts per tag.
 */
public class AccountingStatisticsActivity extends BaseActivity {

    /**
     * Starts the screen with an explicit intent and no extras, since all its data is read from the
     * database.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountingStatisticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setTitle(R.string.action_accounting);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AccountingBackClickListener(this));

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_accounting);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AccountingAdapter(this, buildGroups()));
    }

    private List<AccountingGroup> buildGroups() {
        // month title -> tag -> amount, for income and outcome
        Map<String, Map<String, Long>> incomes = new LinkedHashMap<String, Map<String, Long>>();
        Map<String, Map<String, Long>> outcomes = new LinkedHashMap<String, Map<String, Long>>();
        Realm realm = Realm.getDefaultInstance();
        for (Note note : realm.where(Note.class).equalTo("tagString", NoteDefaults.numberTypeName)
                .findAllSorted("date", Sort.DESCENDING)) {
            String month = DateUtil.formatYearMonth(note.getDate());
            // Both maps get the month together, so outcomes.get(month) below has an entry even for
            // a month with only income notes.
            if (!incomes.containsKey(month)) {
                incomes.put(month, new LinkedHashMap<String, Long>());
                outcomes.put(month, new LinkedHashMap<String, Long>());
            }
            // Only the note's first tag is used, both for choosing the side and as the sum key.
            Tag tag = note.getTagsValue().first();
            // A tag whose count value equals checkedValue counts as income; any other value sends
            // the amount to outcomes.
            Map<String, Long> tagAmounts = (tag.getCountValue() == NoteDefaults.checkedValue
                    ? incomes : outcomes).get(month);
            Long sum = tagAmounts.get(tag.getNameValue());
            // Counts are summed as stored in cents; for example, two notes tagged #餐饮 of 305 and
            // 1200 in one month give 1505 for that tag.
            tagAmounts.put(tag.getNameValue(), (sum == null ? 0 : sum) + note.getCount());
        }
        // Closed only after the loop, because the query results are read while iterating; the maps
        // hold only plain Strings and Longs.
        realm.close();

        List<AccountingGroup> groups = new ArrayList<AccountingGroup>();
        for (String month : incomes.keySet()) {
            List<TagAmount> incomeItems = toTagAmounts(incomes.get(month));
            List<TagAmount> outcomeItems = toTagAmounts(outcomes.get(month));
            long income = total(incomeItems);
            long outcome = total(outcomeItems);
            // Type 1 is the month's time row: its value is income minus outcome, for example 1250
            // - 305 = 945, and it has no child items.
            groups.add(new AccountingGroup(1, month, income - outcome, new ArrayList<TagAmount>()));
            // Types 2 and 3 carry the per-tag lists that their rows expand to.
            groups.add(new AccountingGroup(2, month, income, incomeItems));
            groups.add(new AccountingGroup(3, month, outcome, outcomeItems));
        }
        return groups;
    }

    /**
     * Copies one month's tag sums into TagAmount items in the map's insertion order.
     */
    private static List<TagAmount> toTagAmounts(Map<String, Long> tagAmounts) {
        List<TagAmount> items = new ArrayList<TagAmount>();
        for (Map.Entry<String, Long> entry : tagAmounts.entrySet()) {
            items.add(new TagAmount(entry.getKey(), entry.getValue()));
        }
        return items;
    }

    /**
     * Sums as long; an empty list gives 0, so a month with only outcome notes has income 0 and a
     * negative balance.
     */
    private static long total(List<TagAmount> items) {
        long sum = 0;
        for (TagAmount item : items) {
            sum += item.getAmount();
        }
        return sum;
    }
}
