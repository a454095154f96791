package analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import media.PeriodKey;

/** The player's analytics collector: sends events, each with the token of its period, to the listeners. */
public class Dispatcher extends PlaybackAnalytics {
    public final PeriodQueue queue = queueTracker;
    public final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

    public DispatchToken tokenFor(PeriodKey period) {
        return new DispatchToken(period);
    }

    public DispatchToken currentToken() {
        return tokenFor((PeriodKey) queue.current);
    }

    public void send(DispatchToken token, int eventId, Object event) {
        for (AnalyticsListener l : listeners) {
            l.onEvent(token, eventId, event);
        }
    }
}
