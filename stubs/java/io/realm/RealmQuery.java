// Stand-in for Realm's RealmQuery (the native Realm library runs on Android devices only): equality
// conditions over the objects of one class in a store, or over the elements of a RealmList.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final RealmList<E> list;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz, RealmList<E> list) {
        this.store = store;
        this.clazz = clazz;
        this.list = list;
    }

    /** A dotted path such as "tags.name" matches when any element of the list field matches. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        // The field name is stored without checking that the class has such a field, unlike Realm,
        // which throws IllegalArgumentException for a field it cannot find.
        conditions.add(new String[] {fieldName, value});
        return this;
    }

    public E findFirst() {
        synchronized (lock()) {
            List<E> rows = run(null, null);
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    public RealmResults<E> findAll() {
        return findAllSorted(null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sort) {
        RealmQuery<E> copy = new RealmQuery<>(store, clazz, list);
        copy.conditions.addAll(conditions);
        return new RealmResults<>(copy, fieldName, sort);
    }

    Realm.Store store() {
        return list != null ? list.store : store;
    }

    Object lock() {
        Realm.Store s = store();
        return s != null ? s : this;
    }

    /** Changes whenever a re-run could give a different result. */
    long stamp() {
        Realm.Store s = store();
        return ((s == null ? 0L : s.changes) << 32) + (list == null ? 0 : list.changes());
    }

    /** Call while holding lock(). */
    @SuppressWarnings("unchecked")
    List<E> run(String sortField, Sort sort) {
        List<E> rows = new ArrayList<>();
        for (Object o : list != null ? list : store.objects(clazz)) {
            boolean ok = true;
            for (String[] c : conditions) ok = ok && matches(o, c[0].split("\\."), 0, c[1]);
            if (ok) rows.add((E) o);
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(Realm.Store.get(a, sortField), Realm.Store.get(b, sortField));
            Collections.sort(rows, sort == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    private static boolean matches(Object o, String[] path, int i, String value) {
        if (i == path.length) return Objects.equals(o, value);
        if (o instanceof List) {
            for (Object e : (List<?>) o) if (matches(e, path, i, value)) return true;
            return false;
        }
        return o != null && matches(Realm.Store.get(o, path[i]), path, i + 1, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return ((Comparable) a).compareTo(b);
    }
}
