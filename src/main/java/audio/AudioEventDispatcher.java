/*
 * Holds one mutable PlayerComponentListener reference and has no behavior of its own.
 */
package audio;

import player.PlayerComponentListener;

public class AudioEventDispatcher {
    public PlayerComponentListener listener;
}
