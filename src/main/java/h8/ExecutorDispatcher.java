/*
 * dispatch hands each block straight to the executor, so ordering and threading are whatever that
 * executor provides.
 */
package h8;

import java.util.concurrent.Executor;

// Dispatcher backed by an executor.
public class ExecutorDispatcher implements CoroutineDispatcher {
  public final Executor executor;

  public ExecutorDispatcher(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void dispatch(Runnable block) {
    executor.execute(block);
  }
}
