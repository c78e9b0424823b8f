// Stand-in for Realm's RealmList (the native Realm library runs on Android devices only): a list
// field of a model; its unmanaged elements become managed when a transaction commits.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items = new ArrayList<>();
    /** Store of the object holding this list, set on commit; null while unmanaged. */
    transient Realm.Store store;

    public RealmList() {
    }

    @Override public E get(int index) {
        return items.get(index);
    }

    @Override public int size() {
        return items.size();
    }

    @Override public void add(int index, E element) {
        modCount++;
        items.add(index, element);
    }

    @Override public E set(int index, E element) {
        modCount++;
        return items.set(index, element);
    }

    @Override public E remove(int index) {
        modCount++;
        return items.remove(index);
    }

    @Override public void clear() {
        modCount++;
        items.clear();
    }

    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty");
        return items.get(0);
    }

    /** A query over this list's elements, in list order. */
    public RealmQuery<E> where() {
        // This query works on an unmanaged list here, unlike Realm, where where() on a RealmList
        // that is not managed throws UnsupportedOperationException.
        return new RealmQuery<>(null, null, this);
    }

    int changes() {
        return modCount;
    }
}
