/*
 * Handles clicks in the upper tag cloud of the amount editor, mirroring the lower-cloud listener
 * but passing the checked flag to the new-tag dialog.
 */
package com.jalrerel.potterynote;

import com.jalrerel.potterynote.util.NoteDefaults;

import me.next.tagview.TagCloudView;

/**
 * 该类是 {@link TagCloudView.OnTagClickListener} 的回调实现类。
 * <ul>
 * <li>处理数字类型账目中上方标签列表的点击回调。
 * <li>点击最后一项时打开新建标签对话框。
 * <li>点击其他未选中的标签时将其设为选中标签并刷新。
 * </ul>
 *
 */
class NumEditTagSelectListener implements TagCloudView.OnTagClickListener {

    final NoteEditNumActivity activity;

    NumEditTagSelectListener(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position) {
        // Position -1 expands the cloud to several lines and redraws it.
        if (position == -1) {
            activity.upTagCloud.singleLine(false);
            activity.refreshTagStyles();
        }
        else if (position == activity.upperTags.size() - 1) {
            NewTagDialogActivity.launch(activity, NoteDefaults.checkedValue);
        } else if (!activity.upperTags.get(position).equals(activity.selectedTag)) {
            // Clicking the tag that is already selected skips both the assignment and the style
            // refresh.
            activity.selectedTag = activity.upperTags.get(position);
            activity.refreshTagStyles();
        }
    }

}
