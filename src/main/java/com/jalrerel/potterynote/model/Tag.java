package com.jalrerel.potterynote.model;

import io.realm.RealmObject;

/**
 * b has four overloads chosen by argument type: String sets name, int count, long createdAt and
 * boolean selected.
 */
public class Tag extends RealmObject {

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

  public void b(String name) {
    this.name = name;
  }

  public String c() {
    return name;
  }

  public void b(int count) {
    this.count = count;
  }

  public int e() {
    return count;
  }

  public void b(long createdAt) {
    this.createdAt = createdAt;
  }

  public long d() {
    return createdAt;
  }

  public void b(boolean selected) {
    this.selected = selected;
  }

  public boolean f() {
    return selected;
  }
}
