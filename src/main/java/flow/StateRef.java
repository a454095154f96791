package flow;

import flowsupport.Sentinels;

import java.util.Objects;

// A mutable state cell; null is stored as Sentinels.MARKER and read back as null.
public class StateRef {
    private Object value;

    public StateRef(Object initial) {
        value = mask(initial);
    }

    public synchronized Object getValue() {
        return value == Sentinels.MARKER ? null : value;
    }

    public synchronized boolean compareAndSet(Object expect, Object update) {
        if (!Objects.equals(value, mask(expect))) return false;
        value = mask(update);
        return true;
    }

    private static Object mask(Object v) {
        return v == null ? Sentinels.MARKER : v;
    }
}
