package bridge;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Host objects known to the engine, each under its identifier. */
public class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private final Map<Long, Object> instances = new HashMap<>();
    /** Identifiers given on this side start well above the small ones that the other side gives. */
    private long nextIdentifier = 65536;

    public synchronized void add(Object instance, long id) {
        ids.put(instance, id);
        instances.put(id, instance);
    }

    /** Adds an instance created on this side under a new identifier, and returns that identifier. */
    public synchronized long addHostCreatedInstance(Object instance) {
        while (instances.containsKey(nextIdentifier)) nextIdentifier++;
        add(instance, nextIdentifier);
        return nextIdentifier++;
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
