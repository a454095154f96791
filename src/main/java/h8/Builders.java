package h8;

import java.util.concurrent.CountDownLatch;

public final class Builders {
  /**
   * Runs the suspend block on the dispatcher and blocks until it finishes. Its failure, or an
   * InterruptedException of the waiting thread, is thrown undeclared.
   */
  public static Object runBlocking(CoroutineDispatcher context, z7.Function1 block) {
    CountDownLatch done = new CountDownLatch(1);
    Object[] out = new Object[2];
    s7.BaseContinuation completion = new s7.BaseContinuation(null) {
      @Override
      public Object invokeSuspend(Object result) {
        out[0] = result;
        done.countDown();
        return result;
      }
    };
    context.dispatch(() -> {
      try {
        Object result = block.invoke(completion);
        if (result != r7.CoroutineIntrinsics.COROUTINE_SUSPENDED) completion.resumeWith(result);
      } catch (Throwable t) {
        out[1] = t;
        done.countDown();
      }
    });
    try {
      // A block already done gives its outcome even to an interrupted thread.
      if (done.getCount() > 0) done.await();
    } catch (InterruptedException e) {
      throw Builders.<RuntimeException>sneaky(e);
    }
    if (out[1] != null) throw Builders.<RuntimeException>sneaky((Throwable) out[1]);
    return out[0];
  }

  @SuppressWarnings("unchecked")
  static <T extends Throwable> T sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
