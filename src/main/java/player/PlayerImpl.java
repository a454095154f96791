/*
 * PlayerCore exposed as a PlayerContract, with a skip-silence flag and a getter for the current
 * snapshot's timeline.
 */
package player;

import playback.PlayerContract;
import timeline.PlaybackTimeline;

public class PlayerImpl extends PlayerCore implements PlayerContract {
    public boolean skipSilenceEnabled;

    public PlaybackTimeline currentTimeline() {
        return currentSnapshot.timeline;
    }
}
