package surfaces;

import futures.ValueObserver;

import java.util.ArrayList;
import java.util.List;

/** Holders still listening; the completer is set when the last one goes. */
public class ListenerRegistry {
    public final Object lock = new Object();
    public final List<LifecycleHolder> holders = new ArrayList<>();
    public ValueObserver completer;
    public Object future;
}
