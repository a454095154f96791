package immutable;

import java.util.Collection;

/** An unmodifiable list holding a copy of its items. */
public class ImmutableSeq extends collect.ArrayFrozenList<Object> {
    public ImmutableSeq(Collection<?> items) {
        super(items.toArray());
    }

    /** The sequence is already immutable, so it is its own copy. */
    public static ImmutableSeq copyOf(ArraySeq seq) {
        return seq;
    }
}
