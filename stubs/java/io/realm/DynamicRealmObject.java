// Stand-in for Realm's DynamicRealmObject (the native Realm library runs on Android devices only):
// field access by name on a stored object (int or long fields).
package io.realm;

public class DynamicRealmObject {
    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public int getInt(String fieldName) {
        return ((Number) Realm.Store.get(object, fieldName)).intValue();
    }

    public void setInt(String fieldName, int value) {
        Realm.Store.set(object, Realm.Store.field(object.getClass(), fieldName), value);
    }
}
