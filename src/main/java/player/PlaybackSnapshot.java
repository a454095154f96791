/*
 * Immutable playback state: the timeline, the period key within it, and two positions. Its fields
 * are final, so PlayerCore replaces whole snapshots instead of editing one.
 */
package player;

import media.PeriodKey;
import timeline.PlaybackTimeline;

public class PlaybackSnapshot {
    public final PlaybackTimeline timeline;
    public final PeriodKey periodKey;
    public final long startPosition;
    public final long position;

    public PlaybackSnapshot(PlaybackTimeline timeline, PeriodKey periodKey, long startPosition, long position) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.startPosition = startPosition;
        this.position = position;
    }
}
