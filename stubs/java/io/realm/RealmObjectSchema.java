// Stand-in for Realm's RealmObjectSchema (the native Realm library runs on Android devices only):
// the stored objects of one model class, transformable during a migration.
package io.realm;

import java.util.List;

public class RealmObjectSchema {
    private final List<RealmObject> objects;

    RealmObjectSchema(List<RealmObject> objects) {
        this.objects = objects;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject o : objects) function.apply(new DynamicRealmObject(o));
        return this;
    }
}
