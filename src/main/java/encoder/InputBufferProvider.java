/*
 * Keeps a volatile provider state. On each real change it posts a DispatchRunnable, built from the
 * observer entry and the new state, to that observer's own executor.
 */
package encoder;

import app.task.DispatchRunnable;
import buffers.ProviderState;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** An encoder's buffer input: observers (observer to executor) hear each state change. */
public class InputBufferProvider {
  public final Map<Object, Executor> observers = new ConcurrentHashMap<>();
  public volatile ProviderState state = ProviderState.INACTIVE;

  public void setState(ProviderState next) {
    // Setting the current state again returns early, so observers hear only actual changes.
    if (state == next) return;
    state = next;
    for (Map.Entry<Object, Executor> e : observers.entrySet()) {
      e.getValue().execute(new DispatchRunnable(18, e, next));
    }
  }
}
