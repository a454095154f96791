/*
 * Accumulates items in order and freezes them into an ArrayFrozenList.
 */
package collect;

import java.util.ArrayList;

public final class FrozenListBuilder<E> {
    private final ArrayList<E> items;

    public FrozenListBuilder(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public FrozenListBuilder<E> add(E item) {
        items.add(item);
        return this;
    }

    /**
     * Each build copies the current items, so later adds leave lists already built unchanged.
     */
    public ArrayFrozenList<E> build() {
        return new ArrayFrozenList<>(items.toArray());
    }
}
