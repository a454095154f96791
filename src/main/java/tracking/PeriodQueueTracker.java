package tracking;

import analytics.PeriodQueue;
import immutable.ArraySeq;
import immutable.ImmutableSeq;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import playback.PeriodInfo;
import playback.PlayerContract;
import player.PlaybackSnapshot;
import player.PlayerImpl;
import source.MediaPeriodKey;
import timeline.PlaybackTimeline;

/** The media periods the player holds, and which of them plays, is read and is current. */
public class PeriodQueueTracker extends PeriodQueue {
    public ImmutableSeq mediaPeriodQueue = new ArraySeq(List.of());
    public MediaPeriodKey playingPeriod;
    public MediaPeriodKey readingPeriod;
    public final PeriodInfo period = new PeriodInfo();
    /** The timeline of each known period that it holds. */
    public final HashMap<MediaPeriodKey, PlaybackTimeline> timelines = new HashMap<>();

    /** The queue's entry for the player's current period; the playing period when the queue is empty. */
    public static MediaPeriodKey findCurrentPeriod(PlayerContract player, ImmutableSeq queue, MediaPeriodKey playing,
            PeriodInfo period) {
        PlaybackSnapshot s = ((PlayerImpl) player).currentSnapshot;
        if (s.timeline.isEmpty()) {
            return null;
        }
        for (Object key : queue) {
            if (key.equals(s.periodKey)) {
                return (MediaPeriodKey) key;
            }
        }
        return queue.isEmpty() && s.periodKey.equals(playing) ? playing : null;
    }

    public void updateTimelines(PlaybackTimeline timeline) {
        timelines.clear();
        List<Object> keys = new ArrayList<>(mediaPeriodQueue);
        Collections.addAll(keys, playingPeriod, readingPeriod, current);
        for (Object key : keys) {
            if (key != null && timeline.periods.containsKey(((MediaPeriodKey) key).id)) {
                timelines.put((MediaPeriodKey) key, timeline);
            }
        }
    }
}
