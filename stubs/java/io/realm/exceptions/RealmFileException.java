// Stand-in for Realm's RealmFileException (the native Realm library runs on Android devices only):
// the database file could not be read or written (wrong or missing key, damaged file, I/O error).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
