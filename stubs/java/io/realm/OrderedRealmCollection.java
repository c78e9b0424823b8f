// Stand-in for Realm's OrderedRealmCollection (the native Realm library runs on Android devices
// only): common type of RealmResults and RealmList.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E extends RealmModel> extends List<E> {
}
