/*
 * Iterates a list front to back through get(index), keeping only the next position.
 */
package collect;

import java.util.Iterator;
import java.util.List;

/** Walks a list by index; remove is not supported. */
public final class IndexedIterator<E> implements Iterator<E> {
    private final List<E> list;
    private int index;

    public IndexedIterator(List<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public E next() {
        // Past the end it throws NoSuchElementException, as the Iterator contract requires, rather
        // than the list's own index error.
        if (!hasNext()) throw new java.util.NoSuchElementException();
        return list.get(index++);
    }
}
