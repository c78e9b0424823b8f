/*
 * Checks the bookkeeping statistics screen, which groups 记账 notes by month with the newest month
 * first, and the about screen. note() stores a bookkeeping note with its amount in cents, one tag
 * and a time, and the expected rows below are worked out from those amounts.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAboutTest {

    @Test
    public void statisticsSumBookkeepingNotesPerMonthNewestFirstAndExpandToTags() {
        MainActivity main = AppDriver.start("1234");
        RecyclerView list = (RecyclerView) AppDriver.menu(main, R.id.action_accounting, AccountingStatisticsActivity.class)
                .findViewById(R.id.rv_accounting);
        assertEquals(0, list.getAdapter().getItemCount());

        // GregorianCalendar months count from 0, so month 2 is March and 4 is May: March holds 12
        // income (#工资) and 12.50 spending, and May holds 10 + 2.50 income and 25 spending.
        note(1200, "#工资", 2024, 2, 10);
        note(1250, "#交通", 2024, 2, 12);
        note(700, "#工资", 2024, 4, 20);
        note(300, "#工资", 2024, 4, 18);
        note(250, "#兼职", 2024, 4, 3);
        note(2500, "#餐饮", 2024, 4, 9);
        // A text note carrying an amount is expected to stay out of the totals.
        NoteDefaults.createNote("text", 999, NoteDefaults.textTypeName, "灵感", new RealmList());

        AccountingStatisticsActivity stats = AppDriver.menu(main, R.id.action_accounting, AccountingStatisticsActivity.class);
        list = (RecyclerView) stats.findViewById(R.id.rv_accounting);
        // There are three rows per month, and only the first carries the month label. The balance
        // is income minus spending, e.g. May gives 12.50 - 25 = -12.50, and whole amounts drop the
        // decimals (12 元).
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2024年5月", "", "", "2024年3月", "", ""),
                AppDriver.texts(list, R.id.accounting_total_time));
        assertEquals(Arrays.asList("结余：-12.50 元", "收入：12.50 元", "支出：25 元",
                "结余：-0.50 元", "收入：12 元", "支出：12.50 元"),
                AppDriver.texts(list, R.id.accounting_total_num));

        // Row 1 is May's income; expanding it inserts one row per income tag, which moves May's
        // spending row from position 2 to 4.
        list.getChildAt(1).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("#工资", "#兼职"), AppDriver.texts(list, R.id.accounting_tag));
        assertEquals(Arrays.asList("10", "2.50"), AppDriver.texts(list, R.id.accounting_tag_num));
        assertEquals("支出：25 元", ((TextView) list.getChildAt(4).findViewById(R.id.accounting_total_num)).getText().toString());

        back(stats);
    }

    @Test
    public void aboutShowsAppNameAndManifestVersion() {
        AboutActivity about = AppDriver.menu(AppDriver.start("1234"), R.id.action_about, AboutActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
        assertEquals(Arrays.asList("陶罐笔记"), AppDriver.texts(about.getWindow().getDecorView(), R.id.txt_app_name));
        back(about);
    }

    private static void back(Activity screen) {
        AppDriver.navigation(screen).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A bookkeeping note as the editor saves it: amount in cents, one tag of the 记账 category. */
    private static void note(int cents, String tagName, int year, int month, int day) {
        Realm realm = Realm.getDefaultInstance();
        RealmList tags = new RealmList();
        // The tag is looked up by name among the 记账 category's tags; a name that is not found
        // gives a note with no tag.
        for (Object tag : realm.where(Record.class).equalTo("title", "记账").findFirst().getTagsValue()) {
            if (((Tag) tag).getNameValue().equals(tagName)) tags.add((Tag) tag);
        }
        // Realm counts the instances it hands out, so the one opened here is closed once the tags
        // are picked.
        realm.close();
        NoteDefaults.createNoteAt("", cents, NoteDefaults.numberTypeName, "记账",
                new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis(), tags);
    }
}
