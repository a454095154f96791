/*
 * All state is guarded by this object's monitor. complete is the single path for set, setException
 * and cancel, and its notifyAll wakes every thread blocked in get.
 */
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// A future completed once, by value, error or cancel; listeners run on their executors when it is done.
public class SettableResult implements pending.PendingFuture {
  private boolean done;
  private boolean cancelled;
  private Object value;
  private Throwable error;
  /**
   * Each entry is {listener, executor}. The list is nulled on completion, after which addListener
   * runs listeners directly.
   */
  private List<Object[]> listeners = new ArrayList<>();

  public boolean set(Object result) {
    return complete(result, null, false);
  }

  public boolean setException(Throwable throwable) {
    if (throwable == null) throw new NullPointerException("throwable");
    return complete(null, throwable, false);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Cancel stores neither a value nor an error, so get then throws CancellationException.
    return complete(null, null, true);
  }

  private boolean complete(Object result, Throwable throwable, boolean cancel) {
    List<Object[]> toRun;
    synchronized (this) {
      // Only the first completion takes effect; later calls return false and change nothing.
      if (done) return false;
      done = true;
      cancelled = cancel;
      value = result;
      error = throwable;
      toRun = listeners;
      listeners = null;
      notifyAll();
    }
    // Listeners are started after the monitor is released, so they never run while it is held.
    for (Object[] l : toRun) ((Executor) l[1]).execute((Runnable) l[0]);
    return true;
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    synchronized (this) {
      if (!done) {
        listeners.add(new Object[] {listener, executor});
        return;
      }
    }
    // The future is already done, so the listener runs at once on its executor, outside the lock.
    executor.execute(listener);
  }

  @Override
  public synchronized boolean isDone() {
    return done;
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  @Override
  public synchronized Object get() throws InterruptedException, ExecutionException {
    while (!done) wait();
    return result();
  }

  @Override
  public synchronized Object get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // The deadline is fixed once, and each loop recomputes the time left, so a wakeup never
    // extends the wait. For example, a 5 ms timeout woken after 2 ms waits about 3 ms more.
    long end = System.nanoTime() + unit.toNanos(timeout);
    for (long left = unit.toNanos(timeout); !done; left = end - System.nanoTime()) {
      if (left <= 0) throw new TimeoutException();
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
    return result();
  }

  private Object result() throws ExecutionException {
    // Cancellation is checked first, then an error is wrapped; otherwise the value, possibly null,
    // is returned.
    if (cancelled) throw new CancellationException();
    if (error != null) throw new ExecutionException(error);
    return value;
  }
}
