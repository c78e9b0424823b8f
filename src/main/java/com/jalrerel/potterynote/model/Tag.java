package com.jalrerel.potterynote.model;

import io.realm.ai;
import io.realm.ax;

/**
 * b has four overloads chosen by argument type: String sets name, int count, long createdAt and
 * boolean selected.
 */
public class Tag extends ai implements ax {

  private String name;
  private long createdAt;
  private int count;
  private boolean selected;

  public String getNameValue() {
    return c();
  }
  public void assignName(String name) {
    b(name);
  }
  /**
   * NoteAdapter treats a count equal to NoteDefaults.checkedValue as income.
   */
  public int getCountValue() {
    return e();
  }
  public void assignCount(int count) {
    b(count);
  }
  public void assignCreatedAt(long createdAt) {
    b(createdAt);
  }
  public void setSelected(boolean selected) {
    b(selected);
  }

  @Override public void b(String name) {
    this.name = name;
  }

  @Override public String c() {
    return name;
  }

  @Override public void b(int count) {
    this.count = count;
  }

  @Override public int e() {
    return count;
  }

  @Override public void b(long createdAt) {
    this.createdAt = createdAt;
  }

  @Override public long d() {
    return createdAt;
  }

  @Override public void b(boolean selected) {
    this.selected = selected;
  }

  @Override public boolean f() {
    return selected;
  }
}
