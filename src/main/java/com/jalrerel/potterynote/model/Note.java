package com.jalrerel.potterynote.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Plain fields behind single-letter accessors, with named getters and assign methods wrapping
 * them. Overloads pair different fields by argument type, so an argument of the wrong type writes
 * another field.
 */
public class Note extends RealmObject {

  private String title;
  private String category;
  private String note;
  private String content;
  private int count;
  private long date;
  private String tagString;
  private int sortOrder;
  private long createdAt;
  private long updatedAt;
  private boolean pinned;
  private String reminder;
  private RealmList tags;

  public String getTitleValue() {
    return i();
  }
  public void assignTitle(String title) {
    e(title);
  }

  public String getContentValue() {
    return l();
  }

  public void assignContent(String content) {
    h(content);
  }

  public RealmList<Tag> getTagsValue() {
    return u();
  }

  public long getDate() {
    return n();
  }

  public void assignDate(long date) {
    d(date);
  }

  public void assignCount(int count) {
    b(count);
  }

  public void assignCreatedAt(long createdAt) {
    e(createdAt);
  }

  public void assignUpdatedAt(long updatedAt) {
    f(updatedAt);
  }

  /**
   * NoteAdapter shows this value in the category text view.
   */
  public String getReminder() {
    return t();
  }

  public void assignReminder(String reminder) {
    j(reminder);
  }

  public long getUpdatedAt() {
    return r();
  }

  /**
   * NoteAdapter passes this value to MoneyFormatter.formatCents.
   */
  public int getCount() {
    return m();
  }

  public void assignTags(RealmList tags) {
    setTags(tags);
  }

  /**
   * NoteAdapter compares this with NoteDefaults.textTypeName to choose between plain content and
   * an amount line.
   */
  public String getTagString() {
    return o();
  }

  public void assignTagString(String tagString) {
    i(tagString);
  }

  public void a(boolean pinned) {
    this.pinned = pinned;
  }

  public void b(int count) {
    this.count = count;
  }

  public void setTags(RealmList tags) {
    this.tags = tags;
  }

  public void c(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void d(long date) {
    this.date = date;
  }

  /**
   * e(long) sets createdAt and e(String) sets title.
   */
  public void e(long created_at) {
    this.createdAt = created_at;
  }

  public void e(String title) {
    this.title = title;
  }

  /**
   * f(long) sets updatedAt and f(String) sets category.
   */
  public void f(long updated_at) {
    this.updatedAt = updated_at;
  }

  public void f(String category) {
    this.category = category;
  }

  public void g(String note) {
    this.note = note;
  }

  public void h(String content) {
    this.content = content;
  }

  public void i(String tagString) {
    this.tagString = tagString;
  }

  public void j(String reminder) {
    this.reminder = reminder;
  }

  /**
   * i and j are also overloaded: i(String) sets tagString while i() returns title, and j(String)
   * sets reminder while j() returns category.
   */
  public String i() {
    return title;
  }

  public String j() {
    return category;
  }

  public String k() {
    return note;
  }

  public String l() {
    return content;
  }

  public int m() {
    return count;
  }

  public long n() {
    return date;
  }

  public String o() {
    return tagString;
  }

  public int p() {
    return sortOrder;
  }

  public long q() {
    return createdAt;
  }

  public long r() {
    return updatedAt;
  }

  public boolean s() {
    return pinned;
  }

  public String t() {
    return reminder;
  }

  public RealmList u() {
    return tags;
  }
}
