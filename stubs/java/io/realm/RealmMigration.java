// Stand-in for Realm's RealmMigration (the native Realm library runs on Android devices only):
// called when a file's schema version is older than the configured one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
