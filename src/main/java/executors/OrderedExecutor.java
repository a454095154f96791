/*
 * At most one drain loop is submitted to the delegate at a time. The running flag, guarded by this
 * object's monitor, tells execute whether a new drain must be submitted.
 */
package executors;

import camera.util.CameraUtils;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate. */
public class OrderedExecutor implements Executor {
  final Executor delegate;
  final ArrayDeque<Runnable> queue = new ArrayDeque<>();
  boolean running;

  public OrderedExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Runnable task) {
    synchronized (this) {
      queue.add(task);
      // A drain is already pending or running and will pick up this task.
      if (running) return;
      running = true;
    }
    delegate.execute(this::drain);
  }

  private synchronized Runnable next() {
    Runnable r = queue.poll();
    // Clearing running under the same lock as the empty poll means a later execute sees false and
    // submits a fresh drain, so no queued task is left behind.
    running = r != null;
    return r;
  }

  private void drain() {
    for (Runnable r; (r = next()) != null; ) {
      try {
        r.run();
      } catch (RuntimeException e) {
        CameraUtils.errorWithThrowable("OrderedExecutor", "Task failed.", e);
      }
    }
  }
}
