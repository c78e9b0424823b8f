/*
 * Parent item of the accounting list. It holds a type that AccountingTotalHolder uses to choose
 * its views and wording, a title, an amount, and the child items the expandable adapter shows.
 */
package com.jalrerel.potterynote.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class AccountingGroup implements ParentListItem {

  private int type;
  private String title;
  private long amount;
  private List items;

  public AccountingGroup(int type, String title, long amount, List items) {
    this.type = type;
    this.title = title;
    this.amount = amount;
    this.items = items;
  }

  @Override
  public List getChildItemList() {
    return items;
  }

  /**
   * Groups always start collapsed.
   */
  @Override
  public boolean isInitiallyExpanded() {
    return false;
  }

  public int getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public long getAmount() {
    return amount;
  }
}
