/*
 * A named Realm tag with a creation time, a count and a selected flag. NoteAdapter compares a
 * note's first tag's count with NoteDefaults.checkedValue to choose income or outcome wording, and
 * lists tag names in each row.
 */
package com.jalrerel.potterynote.model;

import io.realm.RealmObject;

/**
 * Plain fields behind Realm's realmGet$ and realmSet$ accessors; the named assign and get methods
 * wrap them.
 */
public class Tag extends RealmObject {

  private String name;
  private long createdAt;
  private int count;
  private boolean selected;

  public String getNameValue() {
    return realmGet$name();
  }
  public void assignName(String name) {
    realmSet$name(name);
  }
  public int getCountValue() {
    return realmGet$count();
  }
  public void assignCount(int count) {
    realmSet$count(count);
  }
  public void assignCreatedAt(long createdAt) {
    realmSet$createdAt(createdAt);
  }
  /**
   * The only named writer of selected; no named getter exists, so reads go through
   * realmGet$selected.
   */
  public void setSelected(boolean selected) {
    realmSet$selected(selected);
  }

  public void realmSet$name(String name) {
    this.name = name;
  }

  public String realmGet$name() {
    return name;
  }

  public void realmSet$count(int count) {
    this.count = count;
  }

  public int realmGet$count() {
    return count;
  }

  public void realmSet$createdAt(long createdAt) {
    this.createdAt = createdAt;
  }

  public long realmGet$createdAt() {
    return createdAt;
  }

  public void realmSet$selected(boolean selected) {
    this.selected = selected;
  }

  public boolean realmGet$selected() {
    return selected;
  }
}
