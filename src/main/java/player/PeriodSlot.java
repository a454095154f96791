/*
 * Mutable holder for one PlaybackTimeline reference.
 */
package player;

import timeline.PlaybackTimeline;

public class PeriodSlot {
    public PlaybackTimeline timeline;
}
