// Stand-in for Realm's RealmResults (the native Realm library runs on Android devices only): live
// query results, re-run (and re-sorted) on the first read after the store or list changed.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final RealmQuery<E> query;
    private final String sortField;
    private final Sort sort;
    private List<E> rows;
    private long stamp;

    RealmResults(RealmQuery<E> query, String sortField, Sort sort) {
        this.query = query;
        this.sortField = sortField;
        this.sort = sort;
    }

    private List<E> rows() {
        synchronized (query.lock()) {
            long now = query.stamp();
            if (rows == null || now != stamp) {
                rows = query.run(sortField, sort);
                stamp = now;
            }
            return rows;
        }
    }

    @Override public E get(int index) {
        return rows().get(index);
    }

    @Override public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String fieldName, Sort sort) {
        return new RealmResults<>(query, fieldName, sort);
    }
}
