package com.jalrerel.potterynote.model;

import io.realm.ac;
import io.realm.ai;
import io.realm.o;

/**
 * Plain fields behind single-letter accessors, with named getters and assign methods wrapping
 * them. Overloads pair different fields by argument type, so an argument of the wrong type writes
 * another field.
 */
public class Note extends ai implements o {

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
  private ac tags;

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

  public ac getTagsValue() {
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

  public void assignTags(ac tags) {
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

  @Override public void a(boolean pinned) {
    this.pinned = pinned;
  }

  @Override public void b(int count) {
    this.count = count;
  }

  public void setTags(ac tags) {
    this.tags = tags;
  }

  @Override public void c(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  @Override public void d(long date) {
    this.date = date;
  }

  /**
   * e(long) sets createdAt and e(String) sets title.
   */
  @Override public void e(long created_at) {
    this.createdAt = created_at;
  }

  @Override public void e(String title) {
    this.title = title;
  }

  /**
   * f(long) sets updatedAt and f(String) sets category.
   */
  @Override public void f(long updated_at) {
    this.updatedAt = updated_at;
  }

  @Override public void f(String category) {
    this.category = category;
  }

  @Override public void g(String note) {
    this.note = note;
  }

  @Override public void h(String content) {
    this.content = content;
  }

  @Override public void i(String tagString) {
    this.tagString = tagString;
  }

  @Override public void j(String reminder) {
    this.reminder = reminder;
  }

  /**
   * i and j are also overloaded: i(String) sets tagString while i() returns title, and j(String)
   * sets reminder while j() returns category.
   */
  @Override public String i() {
    return title;
  }

  @Override public String j() {
    return category;
  }

  @Override public String k() {
    return note;
  }

  @Override public String l() {
    return content;
  }

  @Override public int m() {
    return count;
  }

  @Override public long n() {
    return date;
  }

  @Override public String o() {
    return tagString;
  }

  @Override public int p() {
    return sortOrder;
  }

  @Override public long q() {
    return createdAt;
  }

  @Override public long r() {
    return updatedAt;
  }

  @Override public boolean s() {
    return pinned;
  }

  @Override public String t() {
    return reminder;
  }

  @Override public ac u() {
    return tags;
  }
}
