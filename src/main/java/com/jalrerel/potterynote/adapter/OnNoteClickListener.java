/*
 * Callback NoteAdapter invokes with the tapped row view and its Note.
 */
package com.jalrerel.potterynote.adapter;

import android.view.View;

import com.jalrerel.potterynote.model.Note;

public interface OnNoteClickListener {
  void onNoteClick(View view, Note note);
}
