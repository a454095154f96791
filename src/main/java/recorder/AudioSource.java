package recorder;

import app.task.DispatchRunnable;
import buffers.ProviderState;
import codec.BufferSource;
import encoder.InputBufferProvider;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import tasks.MultiCallback;

/** Audio for the recorder. States (ordinal + 1): 1 configured, 2 started, 3 released. */
public class AudioSource {
  public volatile int state = 1;
  public final Executor executor;
  public final AudioStreamOwner streamOwner;
  public final AudioStreamOwner captureState;
  public Executor callbackExecutor;
  public MultiCallback callback;
  public final AtomicReference<Boolean> notifiedSilence = new AtomicReference<>();
  public final AtomicBoolean notifiedLevel = new AtomicBoolean();
  public boolean muted;
  public boolean streamSilenced;
  public boolean sending;
  public double amplitude;
  // bufferSource and bufferProvider are one attached provider under two names.
  public BufferSource bufferSource;
  public InputBufferProvider bufferProvider;
  public ProviderState bufferProviderState;
  BufferProviderListener providerListener;

  public AudioSource(Executor executor, AudioStreamOwner streamOwner) {
    this.executor = executor;
    this.streamOwner = streamOwner;
    this.captureState = streamOwner;
  }

  public void setState(int next) {
    state = next;
  }

  /**
   * Audio goes to the provider only while started with an active provider; once it does, the recorder
   * learns the silenced state.
   */
  public void updateSendingAudio() {
    boolean on = state == 2 && bufferProviderState == ProviderState.ACTIVE;
    if (on == sending) return;
    sending = on;
    if (on) notifySilenced();
    AudioStream stream = streamOwner.stream;
    stream.started.set(on);
    if (stream.audioRecord == null) return;
    if (on) stream.audioRecord.startRecording();
    else stream.audioRecord.stop();
  }

  /** Tells the recorder (MuteTask 0) when muted-or-stream-silenced changes. */
  public void notifySilenced() {
    Boolean silenced = muted || streamSilenced;
    Executor ex = callbackExecutor;
    MultiCallback cb = callback;
    if (ex != null && cb != null && !silenced.equals(notifiedSilence.getAndSet(silenced))) {
      ex.execute(new MuteTask(cb, silenced, 0));
    }
  }

  /** Stops observing the old provider and observes the new one (null detaches). */
  public void attachBufferSource(BufferSource source) {
    if (bufferSource != null) new DispatchRunnable(19, bufferSource, providerListener).run();
    bufferSource = source;
    bufferProvider = source;
    bufferProviderState = null;
    providerListener = null;
    if (source != null) {
      providerListener = new BufferProviderListener(this, source);
      new DispatchTask(source, providerListener, executor).run();
    }
    updateSendingAudio();
  }

  public void resetStream() {
    sending = false;
    amplitude = 0;
  }
}
