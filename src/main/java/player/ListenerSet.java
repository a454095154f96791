/*
 * Producers append to the queue under the set's lock. flushEvents takes one event at a time under
 * that lock but calls listeners outside it, so an event a listener queues during delivery is
 * delivered later in the same loop.
 */
package player;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's listeners: events are queued, then delivered in order by flushEvents. */
public class ListenerSet {
    private record Queued(int eventId, Object event) {}

    public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayDeque<Queued> queue = new ArrayDeque<>();

    public synchronized void queueEvent(int eventId, Object event) {
        queue.add(new Queued(eventId, event));
    }

    public void flushEvents() {
        Queued q;
        while ((q = poll()) != null) {
            for (PlayerListener l : listeners) {
                l.onEvent(q.eventId, q.event);
            }
        }
    }

    private synchronized Queued poll() {
        return queue.poll();
    }

    /**
     * The event is queued before the flush, so it is still delivered after any events already
     * waiting.
     */
    public void sendEvent(int eventId, Object event) {
        queueEvent(eventId, event);
        flushEvents();
    }
}
