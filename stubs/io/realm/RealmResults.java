// Stand-in for Realm's io.realm.RealmResults (in-memory Realm replacement, see stubs/io/realm/Realm.java).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query matched, taken when the query ran.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
