/*
 * Mutable shared state: a volatile active flag that starts true, a dedicated lock object, and a
 * current value, count and entry list.
 */
package presence;

import java.util.ArrayList;

public class PresenceState {
    public volatile boolean active = true;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final ArrayList<Object> entries = new ArrayList<>();
}
