/*
 * Base for unmodifiable lists, with a copy helper that reuses frozen ones.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

/** An unmodifiable list. */
public abstract class FrozenList<E> extends AbstractList<E> {
    public static <E> FrozenList<E> copyOf(Collection<? extends E> items) {
        // A FrozenList comes back as is; any other collection is snapshotted through toArray.
        return items instanceof FrozenList ? (FrozenList<E>) items : new ArrayFrozenList<>(items.toArray());
    }
}
