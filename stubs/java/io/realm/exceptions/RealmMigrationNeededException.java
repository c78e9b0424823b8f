// Stand-in for Realm's RealmMigrationNeededException (the native Realm library runs on Android
// devices only): the file has an older schema version and the configuration has no migration.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
