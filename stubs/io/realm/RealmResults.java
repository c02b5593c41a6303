// Stand-in for Realm Java's RealmResults (io.realm): a query's result over the in-memory Realm (see
// Realm), a list the app iterates, sorts and deletes from.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort order) {
        List<E> sorted = new ArrayList<>(items);
        sorted.sort(RealmQuery.comparator(field, order));
        return new RealmResults<>(realm, sorted);
    }

    public E first() {
        return items.isEmpty() ? null : items.get(0);
    }

    public E last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** Deletes every object of this result from the Realm; the result is empty afterwards. */
    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        for (E e : items) {
            realm.remove(e);
        }
        items.clear();
        return any;
    }
}
