/*
 * Moves the highlight in TagAdapter when a tag row is tapped, recolouring the old and new holders
 * and then notifying the adapter's listener.
 */
package com.jalrerel.potterynote.adapter;

import android.view.View;

import com.jalrerel.potterynote.R;

class TagClickListener implements View.OnClickListener {

  final TagAdapter adapter;
  final String tag;
  final TagHolder holder;

  TagClickListener(TagAdapter adapter, String tag, TagHolder holder) {
    this.adapter = adapter;
    this.tag = tag;
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    // Tapping the tag that is already selected does nothing, so the listener fires only on a
    // change.
    if (!tag.equals(adapter.selectedTag)) {
      if (adapter.selectedHolder != null) {
        adapter.selectedHolder.tagText.setTextColor(
            adapter.context.getResources().getColor(R.color.colorPrimary));
      }
      holder.tagText.setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
      adapter.selectedTag = tag;
      adapter.selectedHolder = holder;
      if (adapter.listener != null) adapter.listener.onTagSelected(tag);
    }
  }
}
