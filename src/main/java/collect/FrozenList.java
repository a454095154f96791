package collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/** An unmodifiable list. */
public abstract class FrozenList<E> extends AbstractList<E> {
    public static final IndexedIterator EMPTY_ITERATOR = new IndexedIterator<>(List.of());

    public static <E> FrozenList<E> copyOf(Collection<? extends E> items) {
        return items instanceof FrozenList ? (FrozenList<E>) items : new ArrayFrozenList<>(items.toArray());
    }
}
