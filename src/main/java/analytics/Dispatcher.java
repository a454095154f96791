package analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import media.PeriodKey;

/** Sends analytics events, each with the token of its period, to the listeners. */
public class Dispatcher {
    public final PeriodQueue queue = new PeriodQueue();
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
