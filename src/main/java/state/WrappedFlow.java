/*
 * Collector wrapper that passes each value and continuation straight to the downstream collector
 * and returns its result unchanged; the kind argument is not stored.
 */
package state;

import coroutine.Resumable;
import flow.ValueCollector;

// Kind 0 forwards each value to the wrapped collector.
public class WrappedFlow implements ValueCollector {
    private final ValueCollector downstream;

    public WrappedFlow(ValueCollector downstream, int kind) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Resumable continuation) {
        return downstream.emit(value, continuation);
    }
}
