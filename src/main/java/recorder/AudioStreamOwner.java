/*
 * An AudioStreamWrapper that also holds an executor and two AtomicBoolean flags, released and
 * stopRequested, which can be flipped atomically across threads.
 */
package recorder;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioStreamOwner extends AudioStreamWrapper {
  public final AtomicBoolean released = new AtomicBoolean();
  public final AtomicBoolean stopRequested = new AtomicBoolean();
  public final Executor executor;

  public AudioStreamOwner(AudioStream stream, Executor executor) {
    super(stream);
    this.executor = executor;
  }
}
