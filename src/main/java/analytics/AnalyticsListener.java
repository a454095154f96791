/*
 * Receives each event that Dispatcher.send hands out, with its token and id.
 */
package analytics;

public interface AnalyticsListener {
    void onEvent(DispatchToken token, int eventId, Object event);
}
