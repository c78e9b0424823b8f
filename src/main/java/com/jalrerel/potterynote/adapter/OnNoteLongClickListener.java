/*
 * Callback NoteAdapter invokes with the long-pressed row view and its Note.
 */
package com.jalrerel.potterynote.adapter;

import android.view.View;

import com.jalrerel.potterynote.model.Note;

public interface OnNoteLongClickListener {
  void onNoteLongClick(View view, Note note);
}
