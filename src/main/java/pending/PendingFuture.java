/*
 * A Future of Object to which a listener can be attached, together with the executor that runs it.
 */
package pending;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface PendingFuture extends Future<Object> {
  void addListener(Runnable listener, Executor executor);
}
