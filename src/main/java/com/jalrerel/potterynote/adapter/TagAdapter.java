/*
 * Lists tag strings and highlights one as selected. Binding colours the selected tag with
 * colorAccent and the rest with colorPrimary, remembers the selected row's holder, and attaches a
 * TagClickListener that moves the selection. The package-private fields are shared state that
 * TagClickListener reads and writes.
 */
package com.jalrerel.potterynote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalrerel.potterynote.R;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

  Context context;
  private List tags;
  String selectedTag;
  TagHolder selectedHolder;
  OnTagSelectedListener listener;

  public void setListener(OnTagSelectedListener listener) {
    this.listener = listener;
  }

  public TagAdapter(Context context, List tags) {
    this.context = context;
    this.tags = tags;
  }

  /**
   * Clearing selectedTag makes the next bind select the first tag again; this method does not
   * notify RecyclerView of the change itself.
   */
  public void setTags(List t) {
    tags = t;
    selectedTag = null;
  }

  @Override public int getItemCount() {
    return (tags == null) ? 0 : tags.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TagHolder h = (TagHolder) holder;
    String tag = (String) tags.get(position);
    // With no selection, the first tag becomes selected; rows are bound only when getItemCount is
    // above zero, so index 0 exists.
    if (selectedTag == null) selectedTag = (String) tags.get(0);
    if (tag.equals(selectedTag)) {
      selectedHolder = h;
      h.tagText.setTextColor(context.getResources().getColor(R.color.colorAccent));
    } else {
      h.tagText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
    h.tagText.setText(tag);

    h.itemView.setOnClickListener(new TagClickListener(this, tag, h));
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_tag, parent, false);
    return new TagHolder(this, v);
  }
}
