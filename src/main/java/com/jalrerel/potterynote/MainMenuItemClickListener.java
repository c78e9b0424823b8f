/*
 * Dispatches toolbar menu clicks by item id to the settings, accounting statistics or about
 * screen.
 */
package com.jalrerel.potterynote;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * 该类是 {@link Toolbar.OnMenuItemClickListener} 中 {@link #onMenuItemClick(MenuItem)}
 * 方法的回调实现类。
 * <ul>
 * <li>用于处理右上角的三个菜单项。分别为 设置、记账统计和关于。
 * <li>设置启动 {@link SettingsActivity}；记账统计启动 {@link AccountingStatisticsActivity}；
 * 关于启动 {@link AboutActivity}。
 * </ul>
 *
 */
class MainMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.action_settings):
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            // Accounting goes through the activity's static start helper instead of a direct
            // Intent.
            case (R.id.action_accounting):
                AccountingStatisticsActivity.start(activity);
                break;
            case (R.id.action_about):
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
        }
        // Ids that match no case fall through without any action, and true is still returned, so
        // every menu click counts as handled.
        return true;
    }
}
