package bridge;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Host objects known to the engine, each under its identifier. */
public class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();

    public synchronized void add(Object instance, long id) {
        ids.put(instance, id);
        instances.put(id, instance);
    }

    public synchronized Long getIdentifier(Object instance) {
        return ids.get(instance);
    }

    public synchronized Object getInstance(long id) {
        return instances.get(id);
    }

    public boolean containsInstance(Object instance) {
        return getIdentifier(instance) != null;
    }
}
