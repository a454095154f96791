package flow;

import store.FlowSource;

// A flow that can itself be the upstream of another.
public interface ValueFlow extends FlowSource {
}
