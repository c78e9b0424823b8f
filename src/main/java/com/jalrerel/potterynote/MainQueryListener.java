/*
 * Applies a tag chosen in the adapter to the main list: the label is stored as the current tag
 * first, then refreshNotes(false) runs, so the reload sees the new tag.
 */
package com.jalrerel.potterynote;

/**
 * 该类是 {@link com.jalrerel.potterynote.adapter.OnTagSelectedListener} 的回调实现类。
 * <ul>
 * <li>用于处理用户选择标签之后的动态更新。
 * <li>执行加载数据库中符合条件的笔记。
 * <li>具体的执行过程参看 {@link MainActivity#refreshNotes(boolean)}。
 * </ul>
 *
 */
class MainQueryListener implements com.jalrerel.potterynote.adapter.OnTagSelectedListener {

    final MainActivity activity;

    MainQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tagLabel) {
        activity.currentTag = tagLabel;
        activity.refreshNotes(false);
    }

}
