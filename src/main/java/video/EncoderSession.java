/*
 * Holds one encoder session's factory, executor, surface request, encoder, and the completers and
 * futures for its release stages. toString reports the state through StateNames.nameOf.
 */
package video;

import core.SurfaceRequestData;
import encoder.MediaEncoder;
import encoders.EncoderFactory;
import executors.OrderedExecutor;
import futures.CompleterFuture;
import futures.FutureCompleter;
import java.util.concurrent.Executor;
import names.StateNames;

/** States (ordinal + 1): 1 not initialised, 2 initialising, 3 pending release, 4 ready, 5 released. */
public class EncoderSession {
  /**
   * Volatile so a state written on one thread is seen on others without locking. It starts at 1,
   * not initialised.
   */
  public volatile int state = 1;
  public final EncoderFactory factory;
  public final Executor executor;
  public SurfaceRequestData surfaceRequest;
  public FutureCompleter releasedCompleter;
  public FutureCompleter readyToReleaseCompleter;
  public CompleterFuture releasedFuture;
  public CompleterFuture readyToReleaseFuture;
  public MediaEncoder encoder;

  public EncoderSession(EncoderFactory factory, OrderedExecutor sequentialExecutor, Executor executor) {
    this.factory = factory;
    this.executor = executor;
  }

  @Override
  public String toString() {
    return "EncoderSession{state=" + StateNames.nameOf(state) + ", surfaceRequest=" + surfaceRequest + "}";
  }
}
