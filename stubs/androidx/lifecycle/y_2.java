// Stand-in for androidx.lifecycle's observable value (LiveData role); not the library's code.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class y_2 {
    private final List<z_2> observers = new ArrayList<>();
    private Object value;

    public y_2() {
    }

    public y_2(Object value) {
        this.value = value;
    }

    /** The current value, null when never set. */
    public Object d() {
        return value;
    }

    /** Removes an observer. */
    public void e(z_2 observer) {
        observers.remove(observer);
    }

    /** Observes for ever (once per observer): the observer is told the current value, if any. */
    public void i(z_2 observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (value != null) {
            observer.onChanged(value);
        }
    }
}
