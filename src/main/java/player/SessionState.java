/*
 * Mutable holder for a reference to a PlayerCore.
 */
package player;

public class SessionState {
    public PlayerCore player;
}
