/*
 * Wraps an AudioRecord with started and released flags and callback slots; release frees the
 * record once, after which checkNotReleased throws IllegalStateException.
 */
package recorder;

import android.media.AudioRecord;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioStream {
  public final AudioRecord audioRecord;
  public final AtomicBoolean started = new AtomicBoolean();
  public final AtomicBoolean released = new AtomicBoolean();
  public ReleaseCallback callback;
  public Executor callbackExecutor;
  public AudioStreamCallback recordingCallback;

  public AudioStream(AudioRecord audioRecord) {
    this.audioRecord = audioRecord;
  }

  public void checkNotReleased() {
    if (released.get()) throw new IllegalStateException("AudioStream has been released.");
  }

  public void release() {
    // getAndSet lets only the first caller through, so the AudioRecord is released at most once,
    // even when threads race.
    if (!released.getAndSet(true) && audioRecord != null) audioRecord.release();
  }
}
