/*
 * Holds one mutable platform media-metrics PlaybackSession and has no behavior.
 */
package analytics;

import android.media.metrics.PlaybackSession;

public class AnalyticsReporter {
    public PlaybackSession playbackSession;
}
