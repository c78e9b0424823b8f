package com.jalrerel.potterynote.model;

import io.realm.ac;
import io.realm.ai;
import io.realm.h;

/**
 * Plain fields behind single-letter accessors; the named assign and get methods wrap them.
 */
public class Record extends ai implements h {

  private String title;
  private String category;
  private String note;
  private long amount;
  private int type;
  private int count;
  private ac tags;

  public String getTitleValue() {
    return d();
  }
  public void assignTitle(String title) {
    c(title);
  }
  public String getCategoryValue() {
    return e();
  }
  public void assignCategory(String category) {
    d(category);
  }
  public ac getTagsValue() {
    return j();
  }
  public void assignTags(ac tags) {
    setTags(tags);
  }
  public void assignAmount(long amount) {
    b(amount);
  }
  public void assignCount(int count) {
    c(count);
  }

  @Override public void c(String title) {
    this.title = title;
  }

  @Override public String d() {
    return title;
  }

  @Override public void d(String category) {
    this.category = category;
  }

  @Override public String e() {
    return category;
  }

  @Override public void e(String note) {
    this.note = note;
  }

  @Override public String f() {
    return note;
  }

  /**
   * b is overloaded: b(long) sets amount and b(int) sets type, so an int argument picks the type
   * setter.
   */
  @Override public void b(long amount) {
    this.amount = amount;
  }

  @Override public long g() {
    return amount;
  }

  @Override public void b(int type) {
    this.type = type;
  }

  @Override public int h() {
    return type;
  }

  /**
   * c(int) sets count and c(String) sets title; assignCount and assignTitle each pick an overload
   * by argument type.
   */
  @Override public void c(int count) {
    this.count = count;
  }

  @Override public int i() {
    return count;
  }

  @Override public ac j() {
    return tags;
  }

  public void setTags(ac tags) {
    this.tags = tags;
  }
}
