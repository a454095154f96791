/*
 * Receives each delivered event as an integer id with an untyped payload.
 */
package player;

public interface PlayerListener {
    void onEvent(int eventId, Object event);
}
