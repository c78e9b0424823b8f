/*
 * Name and amount pair shown as one child row by AccountingTagHolder, which casts the amount to
 * int.
 */
package com.jalrerel.potterynote.model;

/**
 * custom class for tag amount display
 */
public class TagAmount {
  private String name;
  private long amount;

  public TagAmount(String name, long amount) {
    this.name = name;
    this.amount = amount;
  }

  public String getName() {
    return name;
  }

  public long getAmount() {
    return amount;
  }
}
