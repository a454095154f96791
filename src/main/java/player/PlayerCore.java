package player;

import analytics.Dispatcher;
import java.util.ArrayList;
import java.util.List;
import timeline.PendingSource;
import timeline.PlaybackTimeline;
import timeline.StateSnapshot;
import timeline.TimelinePeriod;

public class PlayerCore {
    public static final int EVENT_TIMELINE_CHANGED = 0;
    public static final int EVENT_POSITION_DISCONTINUITY = 11;

    public Dispatcher dispatcher = new Dispatcher();
    public final ListenerSet listeners = new ListenerSet();
    public final List configs = new ArrayList();
    public final List periodSlots = new ArrayList();
    public final TimelinePeriod period = new TimelinePeriod();
    public PendingSource pendingSource;
    public StateSnapshot stateSnapshot;
    public PlaybackSnapshot currentSnapshot = new PlaybackSnapshot(new PlaybackTimeline(), null, 0, 0);
    public int pendingUpdates;
    public int pendingReason;
    public boolean hasPendingReason;
    /** The item index and position to use while the timeline is empty. */
    public int maskingIndex = -1;
    public long maskingPosition;

    /** The index of the current period in the current timeline, or the masking index when it is empty. */
    public int currentIndex() {
        PlaybackSnapshot s = currentSnapshot;
        return s.timeline.isEmpty() ? maskingIndex : new ArrayList<>(s.timeline.periods.keySet()).indexOf(s.periodKey.id);
    }

    /** Makes the snapshot current, then tells the listeners of a new timeline and of a discontinuity. */
    public void applyUpdate(PlaybackSnapshot snapshot, int timelineReason, boolean discontinuity, int reason,
            long positionUs, int index, boolean seek) {
        PlaybackTimeline old = currentSnapshot.timeline;
        currentSnapshot = snapshot;
        if (old != snapshot.timeline) {
            listeners.queueEvent(EVENT_TIMELINE_CHANGED, new ListenerEvent(timelineReason, snapshot.timeline, null));
        }
        if (discontinuity) {
            listeners.queueEvent(EVENT_POSITION_DISCONTINUITY, new ListenerEvent(reason, positionUs, index));
        }
        listeners.flushEvents();
    }
}
