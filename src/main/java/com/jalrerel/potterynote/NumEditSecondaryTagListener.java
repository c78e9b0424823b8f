/*
 * Handles clicks in the lower tag cloud of the amount editor, either updating the activity's
 * shared selected tag or opening the new-tag dialog.
 */
package com.jalrerel.potterynote;

import com.jalrerel.potterynote.util.NoteDefaults;

import me.next.tagview.TagCloudView;

/**
 * 该类是 {@link TagCloudView.OnTagClickListener} 的回调实现类。
 * <ul>
 * <li>处理数字类型账目中下方标签列表的点击回调。
 * <li>点击最后一项时打开新建标签对话框。
 * <li>点击其他未选中的标签时将其设为选中标签并刷新。
 * </ul>
 *
 */
class NumEditSecondaryTagListener implements TagCloudView.OnTagClickListener {

    final NoteEditNumActivity activity;

    NumEditSecondaryTagListener(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position) {
        // Position -1 expands the cloud to several lines and redraws it.
        if (position == -1) {
            activity.downTagCloud.singleLine(false);
            activity.refreshTagStyles();
        }
        else if (position == activity.lowerTags.size() - 1) {
            // The last entry acts as the add button. With four lower tags, position 3 opens the
            // dialog with the unchecked flag and positions 0 to 2 select a tag.
            NewTagDialogActivity.launch(activity, NoteDefaults.uncheckedValue);
        } else if (!activity.lowerTags.get(position).equals(activity.selectedTag)) {
            activity.selectedTag = activity.lowerTags.get(position);
            activity.refreshTagStyles();
        }
    }

}
