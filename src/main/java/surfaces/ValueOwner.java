/*
 * Provides the LiveData through which its value is observed.
 */
package surfaces;

import androidx.lifecycle.LiveData;

public interface ValueOwner {
    LiveData getObservable();
}
