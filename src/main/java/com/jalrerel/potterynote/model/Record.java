package com.jalrerel.potterynote.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Plain fields behind single-letter accessors; the named assign and get methods wrap them.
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
  public RealmList getTagsValue() {
    return j();
  }
  public void assignTags(RealmList tags) {
    setTags(tags);
  }
  public void assignAmount(long amount) {
    b(amount);
  }
  public void assignCount(int count) {
    c(count);
  }

  public void c(String title) {
    this.title = title;
  }

  public String d() {
    return title;
  }

  public void d(String category) {
    this.category = category;
  }

  public String e() {
    return category;
  }

  public void e(String note) {
    this.note = note;
  }

  public String f() {
    return note;
  }

  /**
   * b is overloaded: b(long) sets amount and b(int) sets type, so an int argument picks the type
   * setter.
   */
  public void b(long amount) {
    this.amount = amount;
  }

  public long g() {
    return amount;
  }

  public void b(int type) {
    this.type = type;
  }

  public int h() {
    return type;
  }

  /**
   * c(int) sets count and c(String) sets title; assignCount and assignTitle each pick an overload
   * by argument type.
   */
  public void c(int count) {
    this.count = count;
  }

  public int i() {
    return count;
  }

  public RealmList j() {
    return tags;
  }

  public void setTags(RealmList tags) {
    this.tags = tags;
  }
}
