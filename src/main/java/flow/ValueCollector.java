package flow;

import coroutine.Resumable;

// Downstream of a flow: receives each value.
public interface ValueCollector {
    Object emit(Object value, Resumable continuation);
}
