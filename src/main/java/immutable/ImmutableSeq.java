package immutable;

import java.util.AbstractList;
import java.util.Collection;

/** An unmodifiable list holding a copy of its items. */
public class ImmutableSeq extends AbstractList<Object> {
    private final Object[] items;

    public ImmutableSeq(Collection<?> items) {
        this.items = items.toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    /** The sequence is already immutable, so it is its own copy. */
    public static ImmutableSeq copyOf(ArraySeq seq) {
        return seq;
    }
}
