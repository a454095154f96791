package immutable;

import java.util.Collection;

/** The array-backed sequence a SeqBuilder builds. */
public class ArraySeq extends ImmutableSeq {
    public ArraySeq(Collection<?> items) {
        super(items);
    }
}
