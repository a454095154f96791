package tasks;

/** The instance manager under the web-view registry's name. */
public class InstanceRegistry extends bridge.InstanceManager {
    public boolean contains(Object instance) {
        return containsInstance(instance);
    }
}
