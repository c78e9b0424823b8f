/*
 * Holds the views of one item_note row, looked up once at creation; the fields are public so
 * NoteAdapter can fill them directly when binding.
 */
package com.jalrerel.potterynote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrerel.potterynote.R;

public class NoteHolder extends RecyclerView.ViewHolder {
  public TextView categoryText;
  public TextView contentText;
  public TextView dateText;
  public TextView tagsText;
  public LinearLayout layout;

  public NoteHolder(View itemView) {
    super(itemView);
    // layout_child is the LinearLayout on which NoteAdapter stores the bound Note as a tag.
    layout = (LinearLayout) itemView.findViewById(R.id.layout_child);
    categoryText = (TextView) itemView.findViewById(R.id.txt_category);
    dateText = (TextView) itemView.findViewById(R.id.txt_date);
    contentText = (TextView) itemView.findViewById(R.id.txt_content);
    tagsText = (TextView) itemView.findViewById(R.id.txt_tags);
  }
}
