/*
 * Realm model of a record with title, category, note, amount, type, count and tags. Named methods
 * exist for title, category, tags, amount and count. note and type are reached only through their
 * realmGet$ and realmSet$ methods.
 */
package com.jalrerel.potterynote.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Plain fields behind Realm's realmGet$ and realmSet$ accessors; the named assign and get methods
 * wrap them.
 */
public class Record extends RealmObject {

  private String title;
  private String category;
  private String note;
  private long amount;
  private int type;
  private int count;
  private RealmList tags;

  public String getTitleValue() {
    return realmGet$title();
  }
  public void assignTitle(String title) {
    realmSet$title(title);
  }
  public String getCategoryValue() {
    return realmGet$category();
  }
  public void assignCategory(String category) {
    realmSet$category(category);
  }
  /**
   * Returns the raw tags list typed as RealmList<Tag>, relying on assignTags having been given
   * only Tag objects.
   */
  public RealmList<Tag> getTagsValue() {
    return realmGet$tags();
  }
  /**
   * Writes through setTags rather than a realmSet$ method.
   */
  public void assignTags(RealmList tags) {
    setTags(tags);
  }
  public void assignAmount(long amount) {
    realmSet$amount(amount);
  }
  public void assignCount(int count) {
    realmSet$count(count);
  }

  public void realmSet$title(String title) {
    this.title = title;
  }

  public String realmGet$title() {
    return title;
  }

  public void realmSet$category(String category) {
    this.category = category;
  }

  public String realmGet$category() {
    return category;
  }

  public void realmSet$note(String note) {
    this.note = note;
  }

  public String realmGet$note() {
    return note;
  }

  public void realmSet$amount(long amount) {
    this.amount = amount;
  }

  public long realmGet$amount() {
    return amount;
  }

  public void realmSet$type(int type) {
    this.type = type;
  }

  public int realmGet$type() {
    return type;
  }

  public void realmSet$count(int count) {
    this.count = count;
  }

  public int realmGet$count() {
    return count;
  }

  public RealmList realmGet$tags() {
    return tags;
  }

  public void setTags(RealmList tags) {
    this.tags = tags;
  }
}
