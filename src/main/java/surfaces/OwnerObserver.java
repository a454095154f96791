/*
 * LiveData Observer subtype adding no members of its own.
 */
package surfaces;

import androidx.lifecycle.Observer;

public interface OwnerObserver extends Observer {
}
