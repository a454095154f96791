package player;

import timeline.PlaybackTimeline;

/** A timeline made of child timelines, one per period slot; its periods are theirs in order. */
public class TimelineHolder extends PlaybackTimeline {
    public final PlaybackTimeline[] timelines;

    public TimelineHolder(PlaybackTimeline... timelines) {
        this.timelines = timelines;
        for (PlaybackTimeline t : timelines) {
            periods.putAll(t.periods);
        }
    }
}
