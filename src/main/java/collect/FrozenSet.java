/*
 * Wraps a collection as a read-only set backed by a FrozenList, iterating by index in the order
 * the items were given.
 */
package collect;

import java.util.AbstractSet;
import java.util.Collection;

/** An unmodifiable set that keeps the order it was given. */
public final class FrozenSet<E> extends AbstractSet<E> {
    private final FrozenList<E> items;

    FrozenSet(Collection<E> items) {
        this.items = FrozenList.copyOf(items);
    }

    public IndexedIterator<E> unmodifiableIterator() {
        return new IndexedIterator<>(items);
    }

    @Override
    public IndexedIterator<E> iterator() {
        // IndexedIterator has no remove, so Iterator's default remove throws
        // UnsupportedOperationException.
        return unmodifiableIterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
