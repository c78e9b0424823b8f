/*
 * Binds a live Realm collection of Note objects to a RecyclerView, one item_note row per note.
 * Every row view created here gets this adapter as its click and long-click listener, so no
 * per-row listener objects are made. The handlers pass the view's tag, cast to Note, on to
 * whichever listeners the screen registered.
 */
package com.jalrerel.potterynote.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Tag;
import com.jalrerel.potterynote.util.DateUtil;
import com.jalrerel.potterynote.util.MoneyFormatter;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Iterator;

public class NoteAdapter extends RealmRecyclerViewAdapter implements View.OnClickListener, View.OnLongClickListener {

  private Context context;
  private OnNoteClickListener clickListener = null;
  private OnNoteLongClickListener longClickListener;

  public NoteAdapter(Context context, OrderedRealmCollection data) {
    // true asks the Realm adapter to refresh the list by itself when the collection changes.
    super(context, data, true);
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((NoteHolder) holder, position);
  }

  public NoteHolder createHolder(ViewGroup parent, int viewType) {
    NoteHolder holder;
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_note, parent, false);
    holder = new NoteHolder(view);
    view.setOnClickListener(this);
    view.setOnLongClickListener(this);
    return holder;
  }

  public void bindHolder(NoteHolder holder, int position) {
    Note temp = (Note) getItem(position);
    holder.categoryText.setText(temp.getReminder());

    // Notes whose tag string equals NoteDefaults.textTypeName show only their content; all others
    // are shown as amounts and must have at least one tag, since first() is called on their tag
    // list.
    if (TextUtils.equals(temp.getTagString(), NoteDefaults.textTypeName)) {
      holder.contentText.setText(temp.getContentValue());
    } else {
      Tag type = temp.getTagsValue().first();
      // Uses income wording when the Tag from getTagsValue().first() has count
      // NoteDefaults.checkedValue, and outcome wording otherwise.
      boolean isIncome = type.getCountValue() == NoteDefaults.checkedValue;
      // The pattern receives the note's count formatted by MoneyFormatter.formatCents, then its
      // content.
      holder.contentText.setText(String.format(
              context.getString(isIncome ? R.string.item_num_income : R.string.item_num_outcome),
              MoneyFormatter.formatCents(temp.getCount()), temp.getContentValue()));
    }
    holder.dateText.setText(DateUtil.formatRelative(temp.getUpdatedAt()));
    // Each tag name gets a leading space, so tags clay and glaze give " clay glaze", and a note
    // with no tags gives an empty string.
    Iterator iterator = temp.getTagsValue().iterator();
    String tags = "";
    while (iterator.hasNext()) {
      tags += " " + ((Tag) iterator.next()).getNameValue();
    }
    holder.tagsText.setText(tags);

    holder.layout.setTag(temp);
  }

  @Override
  public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onNoteClick(v, (Note) v.getTag());
    }
  }

  public void setClickListener(OnNoteClickListener onNoteClickListener) {
    clickListener = onNoteClickListener;
  }

  public void setLongClickListener(OnNoteLongClickListener listener) {
    this.longClickListener = listener;
  }

  @Override
  public void updateData(@Nullable OrderedRealmCollection data) {
    super.updateData(data);
  }

  /**
   * Returns true so the long press is consumed even when no listener is set.
   */
  @Override
  public boolean onLongClick(View v) {
    if (longClickListener != null) {
      longClickListener.onNoteLongClick(v, (Note) v.getTag());
    }
    return true;
  }
}
