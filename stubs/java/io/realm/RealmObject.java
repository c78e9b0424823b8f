// Stand-in for Realm's RealmObject (the native Realm library runs on Android devices only): base
// class of models; a managed object is the Java instance itself, registered in its store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store managing this object, or null while unmanaged. */
    transient Realm.Store store;

    /** Removes this object from its store and from every RealmList in that store. */
    public final void deleteFromRealm() {
        store.delete(this);
    }
}
