/*
 * A Runnable that passes its value to the accumulator's observer when it runs.
 */
package platform;

import accumulators.ValueAccumulator;

/** Kind 1: hands an accumulated value to the accumulator's observer. */
public class Update implements Runnable {
    private final ValueAccumulator accumulator;
    private final Object value;

    public Update(ValueAccumulator accumulator, Object value, int kind) {
        this.accumulator = accumulator;
        this.value = value;
    }

    @Override
    public void run() {
        // The observer is read at run time, not at construction, so the value is dropped when no
        // observer is set at that moment.
        if (accumulator.observer != null) {
            accumulator.observer.accept(value);
        }
    }
}
