/*
 * Shared string key constants; the fields are static but not final, so other code can reassign
 * them.
 */
package com.jalrerel.potterynote.base;

public class NoteExtraKeys {
    public static String viewKey     = "note_view";
    public static String editKey     = "note_edit";
    public static String categoryKey = "note_category";
    public static String actionKey   = "note_action";
    public static String noteIdKey   = "note_id";
}
