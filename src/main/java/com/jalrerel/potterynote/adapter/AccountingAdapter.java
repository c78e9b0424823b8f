/*
 * Adapts a list of AccountingGroup parents, each holding TagAmount children, to an expandable
 * RecyclerView. The library asks for parent and child holders, and this class inflates
 * item_accounting_total or item_accounting_tag for them. On bind, it casts the library's untyped
 * holder and item to the concrete types and hands them to AccountingTotalHolder or
 * AccountingTagHolder. The context kept at construction is passed to total rows so they can read
 * string resources.
 */
package com.jalrerel.potterynote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.model.AccountingGroup;
import com.jalrerel.potterynote.model.TagAmount;

import java.util.List;

public class AccountingAdapter extends ExpandableRecyclerAdapter {

  private Context context;

  private LayoutInflater inflater;

  /**
   * data is the parent list given to the library; its items must be AccountingGroup and their
   * children TagAmount, or the casts in the bind methods throw ClassCastException.
   */
  public AccountingAdapter(Context context, List data) {
    super(data);
    inflater = LayoutInflater.from(context);
    this.context = context;
  }

  @Override
  public ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
    return createTotalHolder(parent);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
    return createTagHolder(parent);
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder holder, int position, Object object) {
    AccountingTagHolder tagHolder = (AccountingTagHolder) holder;
    bindTag(tagHolder, position, object);
  }

  @Override
  public void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem parentObject) {
    bindTotal((AccountingTotalHolder) holder, position, parentObject);
  }

  public void bindTag(AccountingTagHolder holder, int position, Object object) {
    TagAmount tagAmount = (TagAmount) object;
    holder.bind(tagAmount);
  }

  public void bindTotal(AccountingTotalHolder holder, int position,
                        ParentListItem parentObject) {
    AccountingGroup group = (AccountingGroup) parentObject;
    holder.bind(context, group);
  }

  /**
   * Inflating with attachToRoot false lets RecyclerView attach the row itself while the parent's
   * layout params still apply.
   */
  public AccountingTotalHolder createTotalHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_accounting_total, parent, false);
    return new AccountingTotalHolder(view);
  }

  public AccountingTagHolder createTagHolder(ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_accounting_tag, parent, false);
    return new AccountingTagHolder(view);
  }
}
