// Stand-in for Realm's RealmSchema (the native Realm library runs on Android devices only):
// looks up the stored objects of a model class by its simple name.
package io.realm;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        for (Map.Entry<Class<?>, List<RealmObject>> e : store.objects.entrySet()) {
            if (e.getKey().getSimpleName().equals(className)) return new RealmObjectSchema(e.getValue());
        }
        // An unknown class name gives an empty schema here, unlike Realm, whose RealmSchema.get
        // returns null for a class that is not in the schema.
        return new RealmObjectSchema(Collections.<RealmObject>emptyList());
    }
}
