/*
 * A mutable holder whose liveData reference can be replaced after construction.
 */
package observables;

import androidx.lifecycle.LiveData;

/** Holds an observable value. */
public class ValueOwnerHolder {
    public LiveData liveData;

    public ValueOwnerHolder(LiveData liveData) {
        this.liveData = liveData;
    }
}
