/*
 * Steps from first toward last by step. hasMore is false from the start when first exceeds last.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexRangeIterator implements Iterator<Integer> {
    public boolean hasMore;
    private int next;
    private final int last, step;

    public IndexRangeIterator(int first, int last, int step) {
        this.next = first;
        this.last = last;
        this.step = step;
        hasMore = first <= last;
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next;
        // When the distance left to last is smaller than step, the range ends before next could
        // pass last. For example, first 1, last 6 and step 2 yield 1, 3 and 5, then stop because 6
        // - 5 < 2.
        if (last - value < step) {
            hasMore = false;
        } else {
            next = value + step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
