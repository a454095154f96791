/*
 * Receives each new StateSnapshot passed to onStateChanged.
 */
package session;

import timeline.StateSnapshot;

public interface StateListener {
    void onStateChanged(StateSnapshot snapshot);
}
