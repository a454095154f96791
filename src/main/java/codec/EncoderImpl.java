package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import buffers.ProviderState;
import completion.Completer;
import encoder.InputBufferProvider;
import encoder.SurfaceEncoderInput;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import recorder.DispatchTask;

/**
 * An encoder over a MediaCodec. States (ordinal + 1): 1 configured, 2 started, 3 paused, 4 stopping,
 * 5 pending start, 6 pending start then pause, 7 pending release, 8 error, 9 released.
 */
public class EncoderImpl {
  public final String tag;
  public final MediaCodec codec;
  public final MediaFormat format;
  // A SurfaceEncoderInput for video, a BufferSource for other media.
  public final Object input;
  public final Object lock = new Object();
  public final Set<InputBuffer> inputBuffers = ConcurrentHashMap.newKeySet();
  public final Set<Completer> pendingCompleters = ConcurrentHashMap.newKeySet();
  public volatile int state = 1;
  public boolean stopRequired, stopOnReset, codecIdle;
  public EncoderCallback callback;
  public Executor callbackExecutor;

  public EncoderImpl(String tag, MediaCodec codec, MediaFormat format) {
    this.tag = tag;
    this.codec = codec;
    this.format = format;
    configure();
    input = format.getString(MediaFormat.KEY_MIME).startsWith("video/")
        ? new SurfaceEncoderInput(codec.createInputSurface()) : new BufferSource();
  }

  private void configure() {
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
  }

  private void feed(ProviderState s) {
    if (input instanceof InputBufferProvider p) p.setState(s);
  }

  public void setState(int next) {
    state = next;
  }

  // An idle codec was flushed (still running) or, with stopOnReset, stopped (configured again here).
  public void start() {
    if (!codecIdle || stopOnReset) {
      if (codecIdle) configure();
      codec.start();
    }
    codecIdle = false;
    setState(2);
    feed(ProviderState.ACTIVE);
  }

  public void pause() {
    setState(3);
    feed(ProviderState.INACTIVE);
  }

  public void resetCodec() {
    codec.reset();
    configure();
    codecIdle = false;
  }

  public void release() {
    codec.release();
    setState(9);
    feed(ProviderState.INACTIVE);
  }

  /** Enters the error state and reports the error with its code to the callback (DispatchTask 3). */
  public void handleError(int code, String message, Throwable cause) {
    setState(8);
    feed(ProviderState.INACTIVE);
    EncoderCallback cb;
    Executor ex;
    synchronized (lock) {
      cb = callback;
      ex = callbackExecutor;
    }
    if (cb != null) ex.execute(new DispatchTask(cb, code, message, cause));
  }
}
