package async;

import futures.SettableResult;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import pending.PendingFuture;

public final class FutureOps {
  /** Tells the listener the outcome on the executor once the future is done. */
  public static void addListener(PendingFuture future, FutureListener listener, Executor executor) {
    future.addListener(() -> {
      Object value;
      try {
        value = future.get();
      } catch (ExecutionException e) {
        listener.onFailure(e.getCause());
        return;
      } catch (Throwable t) {
        listener.onFailure(t);
        return;
      }
      listener.onSuccess(value);
    }, executor);
  }

  /** A view with the same outcome whose cancel does not reach the source future. */
  public static PendingFuture nonCancelling(PendingFuture future) {
    SettableResult view = new SettableResult();
    future.addListener(() -> {
      try {
        view.set(future.get());
      } catch (ExecutionException e) {
        view.setException(e.getCause());
      } catch (Exception e) {
        view.setException(e);
      }
    }, Runnable::run);
    return view;
  }
}
