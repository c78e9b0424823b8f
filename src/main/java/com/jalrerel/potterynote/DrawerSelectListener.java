/*
 * Returns the main list to the all-categories view when that drawer entry is chosen, reloading the
 * notes and showing the floating action menu again.
 */
package com.jalrerel.potterynote;

import android.text.TextUtils;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * 该类是 {@link Drawer.OnDrawerItemClickListener} 的回调实现类。
 * <ul>
 * <li>用户在抽屉中选择“全部分类”时，切换到全部分类并重新加载笔记，同时显示浮动菜单。
 * <li>若当前已是全部分类，则不再刷新。
 * </ul>
 *
 */
class DrawerSelectListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    DrawerSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // Only acts when the category differs; refreshNotes gets false here, unlike the true
        // passed by the per-category listener.
        if (!TextUtils.equals(activity.currentCategory, activity.categoryAllLabel)) {
            activity.currentCategory = activity.categoryAllLabel;
            activity.refreshNotes(false);
            if (activity.fabMenu.isExpanded())
                activity.fabMenu.collapse();
            activity.fabMenu.setVisibility(View.VISIBLE);
        }
        // True is returned whether or not anything changed.
        return true;
    }

}
