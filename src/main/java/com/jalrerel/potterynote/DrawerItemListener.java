/*
 * Switches the main list to the drawer item's category: it stores the tag name as the current
 * category, reloads the notes and hides the floating action menu.
 */
package com.jalrerel.potterynote;

import android.text.TextUtils;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * 该类是 {@link Drawer.OnDrawerItemClickListener} 的回调实现类。
 * <ul>
 * <li>目标方法即当用户在抽屉中选择某个分类时会被调用以完成动态更新。
 * <li>更新包括了修改当前分类、重新加载笔记，以及隐藏浮动菜单。
 * </ul>
 *
 */
class DrawerItemListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;
    final String tagName;

    DrawerItemListener(MainActivity activity, String tagName) {
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        // TextUtils.equals accepts nulls, and clicking the category already shown does nothing.
        if (!TextUtils.equals(activity.currentCategory, tagName)) {
            activity.currentCategory = tagName;
            activity.refreshNotes(true);
            // The menu is collapsed before it is hidden, so it is not left expanded while
            // invisible.
            if (activity.fabMenu.isExpanded())
                activity.fabMenu.collapse();
            activity.fabMenu.setVisibility(View.INVISIBLE);
        }
        return true;
    }

}
