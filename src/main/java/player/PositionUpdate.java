package player;

/** One batch of playback-info updates. */
public class PositionUpdate {
    public int operationCount;
    public boolean hasReason;
    public int reason;
    /** The PlaybackSnapshot after the batch. */
    public Object snapshot;
}
