/*
 * Mutable holder for a PlaybackAnalytics reference.
 */
package player;

import analytics.PlaybackAnalytics;

public class PlayerQueue {
    public PlaybackAnalytics analytics;
}
