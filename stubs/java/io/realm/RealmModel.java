// Stand-in for Realm's RealmModel (the native Realm library runs on Android devices only): marker
// interface of model classes.
package io.realm;

public interface RealmModel {
}
