// Stand-in for androidx.lifecycle's LiveData, an observable value; not the library's code.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData {
    private final List<Observer> observers = new ArrayList<>();
    private Object value;

    public LiveData() {
    }

    public LiveData(Object value) {
        this.value = value;
    }

    /** The current value, null when never set. */
    public Object getValue() {
        return value;
    }

    /** Removes an observer. */
    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Observes for ever (once per observer): the observer is told the current value, if any. */
    public void observeForever(Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (value != null) {
            observer.onChanged(value);
        }
    }
}
