package e7;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Suspend lambda of CameraScope.runBlockingOrNull: runs block, which has timeMillis to finish.
public final class TimedBlock extends s7.BaseContinuation implements z7.Function1 {
  public final z7.Function1 block;
  public final long timeMillis;
  private final CountDownLatch resumed = new CountDownLatch(1);
  private Object result;

  public TimedBlock(camera.util.CameraScope scope, z7.Function1 block, long timeMillis, s7.BaseContinuation completion) {
    super(completion);
    this.block = block;
    this.timeMillis = timeMillis;
  }

  // Runs the block with this as its continuation and waits for a suspended block to resume it.
  @Override
  public Object invoke(Object caller) {
    Object out = block.invoke(this);
    if (out != r7.CoroutineIntrinsics.COROUTINE_SUSPENDED) return out;
    boolean inTime;
    try {
      inTime = resumed.await(timeMillis, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      throw new CancellationException("Interrupted while waiting for the block");
    }
    if (!inTime) throw new CancellationException("Timed out waiting for " + timeMillis + " ms");
    return result;
  }

  @Override
  public Object invokeSuspend(Object value) {
    result = value;
    resumed.countDown();
    return value;
  }
}
