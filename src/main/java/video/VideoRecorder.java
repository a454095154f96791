/*
 * Gathers a video recorder's setup: an executor, an OrderedExecutor built over it, and one
 * EncoderSession given both, plus the media spec, encoder config and flags. resolveSpec reads the
 * spec from its atomic reference and fails fast when none is set. updateStatus records audio state
 * events into statusEvents.
 */
package video;

import encoder.MediaEncoder;
import encoder.VideoConfig;
import encoders.EncoderFactory;
import executors.OrderedExecutor;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import shared.ProfileSpec;

public class VideoRecorder {
  public final EncoderFactory encoderFactory;
  public final Executor executor;
  public final OrderedExecutor sequentialExecutor;
  public EncoderSession encoderSession;
  public final AtomicReference<RecordingSpec> mediaSpec = new AtomicReference<>();
  // Encoder profiles the device supports.
  public final List<ProfileSpec> videoCapabilities = new ArrayList<>();
  public boolean dataSpaceQuirkEnabled;
  public boolean persistentRecording;
  public boolean audioSourceSilenced;
  public VideoConfig videoConfig;
  public MediaEncoder videoEncoder;
  public Throwable setupError;
  // Audio states sent: 1 active, 2 silenced.
  public final List<Integer> statusEvents = new ArrayList<>();

  public VideoRecorder(EncoderFactory encoderFactory, Executor executor) {
    this.encoderFactory = encoderFactory;
    this.executor = executor;
    // Created before the session so that the session receives this same ordered executor.
    sequentialExecutor = new OrderedExecutor(executor);
    encoderSession = new EncoderSession(encoderFactory, sequentialExecutor, executor);
  }

  public static Object resolveSpec(AtomicReference<RecordingSpec> spec) {
    // An unset spec throws NullPointerException with this message instead of returning null.
    return Objects.requireNonNull(spec.get(), "MediaSpec can't be null");
  }

  public boolean hasPersistentRecording() {
    return persistentRecording;
  }

  public void updateStatus(boolean send) {
    // audioSourceSilenced is read at the moment of the call. Example: silenced with send true
    // appends 2, and send false appends nothing.
    if (send) statusEvents.add(audioSourceSilenced ? 2 : 1);
  }
}
