/*
 * Holds the text view of one list_item_tag row; TagAdapter and TagClickListener set its text and
 * colour.
 */
package com.jalrerel.potterynote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrerel.potterynote.R;

class TagHolder extends RecyclerView.ViewHolder {

  final TagAdapter adapter;
  TextView tagText;

  public TagHolder(TagAdapter adapter, View itemView) {
    super(itemView);
    this.adapter = adapter;
    tagText = (TextView) itemView.findViewById(R.id.tv_tag);
  }
}
