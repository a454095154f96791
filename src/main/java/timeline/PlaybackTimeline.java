package timeline;

import java.util.LinkedHashMap;

/** The periods of a timeline in play order: period id to its offset in microseconds. */
public class PlaybackTimeline {
    public final LinkedHashMap<Object, Long> periods = new LinkedHashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public TimelinePeriod getPeriod(Object periodId, TimelinePeriod out) {
        Long offset = periods.get(periodId);
        if (offset == null) {
            throw new IllegalArgumentException("Unknown period " + periodId);
        }
        out.offset = offset;
        return out;
    }
}
