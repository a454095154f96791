/*
 * Player-side name for TimelinePeriod that adds no members of its own.
 */
package playback;

public class PeriodInfo extends timeline.TimelinePeriod {
}
