package immutable;

import java.util.ArrayList;

public class SeqBuilder {
    public final ArrayList<Object> items = new ArrayList<>();

    /** A snapshot of the items: later changes to the builder do not reach it. */
    public ArraySeq build() {
        return new ArraySeq(items);
    }
}
