/*
 * Stores one note as a Realm object. NoteAdapter reads reminder, content, count, tagString,
 * updatedAt and tags to build a row. Writers use the assign methods, which each call a realmSet$
 * method, except assignTags, which goes through setTags.
 */
package com.jalrerel.potterynote.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Plain fields behind Realm's realmGet$ and realmSet$ accessors, with named getters and assign
 * methods wrapping them.
 */
public class Note extends RealmObject {

  private String title;
  private String category;
  private String note;
  private String content;
  /**
   * NoteAdapter shows count through MoneyFormatter.formatCents for every note whose tagString
   * differs from NoteDefaults.textTypeName.
   */
  private int count;
  private long date;
  /**
   * Compared with NoteDefaults.textTypeName to decide whether the note shows as plain text or as
   * an amount.
   */
  private String tagString;
  private int sortOrder;
  private long createdAt;
  /**
   * Passed to DateUtil.formatRelative for the row's date text.
   */
  private long updatedAt;
  private boolean pinned;
  /**
   * Shown in the row's category text view.
   */
  private String reminder;
  /**
   * The first Tag's count chooses income or outcome wording in NoteAdapter, and every tag name is
   * listed in the row.
   */
  private RealmList tags;

  public String getTitleValue() {
    return realmGet$title();
  }
  public void assignTitle(String title) {
    realmSet$title(title);
  }

  public String getContentValue() {
    return realmGet$content();
  }

  public void assignContent(String content) {
    realmSet$content(content);
  }

  /**
   * Returns the raw list typed as RealmList<Tag>, so it holds only Tag objects as long as
   * assignTags and setTags are given only Tag lists.
   */
  public RealmList<Tag> getTagsValue() {
    return realmGet$tags();
  }

  public long getDate() {
    return realmGet$date();
  }

  public void assignDate(long date) {
    realmSet$date(date);
  }

  public void assignCount(int count) {
    realmSet$count(count);
  }

  public void assignCreatedAt(long createdAt) {
    realmSet$createdAt(createdAt);
  }

  public void assignUpdatedAt(long updatedAt) {
    realmSet$updatedAt(updatedAt);
  }

  public String getReminder() {
    return realmGet$reminder();
  }

  public void assignReminder(String reminder) {
    realmSet$reminder(reminder);
  }

  public long getUpdatedAt() {
    return realmGet$updatedAt();
  }

  public int getCount() {
    return realmGet$count();
  }

  public void assignTags(RealmList tags) {
    setTags(tags);
  }

  public String getTagString() {
    return realmGet$tagString();
  }

  public void assignTagString(String tagString) {
    realmSet$tagString(tagString);
  }

  public void realmSet$pinned(boolean pinned) {
    this.pinned = pinned;
  }

  public void realmSet$count(int count) {
    this.count = count;
  }

  public void setTags(RealmList tags) {
    this.tags = tags;
  }

  /**
   * sortOrder and pinned have only realmGet$ and realmSet$ accessors, with no named wrapper.
   */
  public void realmSet$sortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void realmSet$date(long date) {
    this.date = date;
  }

  public void realmSet$createdAt(long created_at) {
    this.createdAt = created_at;
  }

  public void realmSet$title(String title) {
    this.title = title;
  }

  public void realmSet$updatedAt(long updated_at) {
    this.updatedAt = updated_at;
  }

  public void realmSet$category(String category) {
    this.category = category;
  }

  public void realmSet$note(String note) {
    this.note = note;
  }

  public void realmSet$content(String content) {
    this.content = content;
  }

  public void realmSet$tagString(String tagString) {
    this.tagString = tagString;
  }

  public void realmSet$reminder(String reminder) {
    this.reminder = reminder;
  }

  public String realmGet$title() {
    return title;
  }

  public String realmGet$category() {
    return category;
  }

  public String realmGet$note() {
    return note;
  }

  public String realmGet$content() {
    return content;
  }

  public int realmGet$count() {
    return count;
  }

  public long realmGet$date() {
    return date;
  }

  public String realmGet$tagString() {
    return tagString;
  }

  public int realmGet$sortOrder() {
    return sortOrder;
  }

  public long realmGet$createdAt() {
    return createdAt;
  }

  public long realmGet$updatedAt() {
    return updatedAt;
  }

  public boolean realmGet$pinned() {
    return pinned;
  }

  public String realmGet$reminder() {
    return reminder;
  }

  public RealmList realmGet$tags() {
    return tags;
  }
}
