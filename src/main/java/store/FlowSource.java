package store;

import coroutine.Resumable;
import flow.ValueCollector;

// Upstream of a flow: sends its values to the collector.
public interface FlowSource {
    Object collect(ValueCollector collector, Resumable continuation);
}
