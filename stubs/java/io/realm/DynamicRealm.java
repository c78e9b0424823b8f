// Stand-in for Realm's DynamicRealm (the native Realm library runs on Android devices only): the
// view of a store handed to a migration.
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
