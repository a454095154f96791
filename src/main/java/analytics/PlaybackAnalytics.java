/*
 * A base that makes a PeriodQueueTracker at construction and holds a settable player; Dispatcher
 * exposes the tracker as its queue.
 */
package analytics;

import playback.PlayerContract;
import tracking.PeriodQueueTracker;

public class PlaybackAnalytics {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerContract player;
}
