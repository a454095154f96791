package range;

import java.util.Iterator;

/** The ints first, first + step, ... up to last (empty when last is below first). */
public class IndexRange implements Iterable<Integer> {
    public final int first, last, step;

    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexRangeIterator(first, last, step);
    }
}
