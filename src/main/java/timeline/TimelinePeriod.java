package timeline;

/** Filled by PlaybackTimeline.getPeriod. */
public class TimelinePeriod {
    /** The period's start within its window, in microseconds. */
    public long offset;
}
