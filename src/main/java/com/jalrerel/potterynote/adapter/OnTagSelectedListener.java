/*
 * Callback TagClickListener invokes with the newly selected tag text.
 */
package com.jalrerel.potterynote.adapter;

public interface OnTagSelectedListener {
  void onTagSelected(String tag);
}
