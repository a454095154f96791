/*
 * A single-method callback that receives each Event passed to handleEvent.
 */
package base;

import events.Event;

public interface EventHandler {
    void handleEvent(Event event);
}
