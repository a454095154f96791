/*
 * Holds a mutable reference to a PlayerImpl.
 */
package player;

public class PlayerComponentListener {
    public PlayerImpl player;
}
