package observables;

import androidx.lifecycle.y_2;

/** Holds an observable value. */
public class ValueOwnerHolder {
    public y_2 liveData;

    public ValueOwnerHolder(y_2 liveData) {
        this.liveData = liveData;
    }
}
