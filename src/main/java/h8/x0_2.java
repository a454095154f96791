package h8;

import java.util.concurrent.Executor;

// Dispatcher backed by an executor.
public class x0_2 implements a0_2 {
  public final Executor executor;

  public x0_2(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void dispatch(Runnable block) {
    executor.execute(block);
  }
}
