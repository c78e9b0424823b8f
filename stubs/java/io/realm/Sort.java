// Stand-in for Realm's Sort (the native Realm library runs on Android devices only).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
