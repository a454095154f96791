/*
 * initializer doubles as the flag: non-null means pending and null means done. Both methods lock
 * the instance.
 */
package lazy;

import java.util.function.Supplier;

/** Computes its value once, on first use. */
public class LazyValue {
    private Supplier<?> initializer;
    private Object value;

    public LazyValue(Supplier<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized boolean isInitialized() {
        return initializer == null;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.get();
            // Clearing happens only after get succeeds, so if it throws, the next call tries
            // again.
            initializer = null;
        }
        return value;
    }
}
