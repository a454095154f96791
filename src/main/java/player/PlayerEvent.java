/*
 * Immutable wrapper around a single timeline StateSnapshot.
 */
package player;

import timeline.StateSnapshot;

public class PlayerEvent {
    public final StateSnapshot snapshot;

    public PlayerEvent(StateSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
