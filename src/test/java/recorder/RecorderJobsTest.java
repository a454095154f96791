/*
 * Drives audio-source, encoder, encoder-session, surface and camera-callback code through small
 * task objects run inline, checking state codes, flags and what reached got. JUnit makes a new
 * instance per test, so each test starts with its own got, rec and cb: got collects what callbacks
 * and consumers report, and rec and cb are the recorder and MultiCallback that sources and mute
 * tasks report to. now runs each task on the calling thread, so work handed to it finishes before
 * the call that handed it returns. dt and dr build and run a DispatchTask or
 * app.task.DispatchRunnable on the spot; source and encoder return parts already wired to now, cb
 * and got.
 */
package recorder;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.*;
import android.util.*;
import androidx.camera.video.internal.compat.quirk.*;
import androidx.lifecycle.*;
import androidx.lifecycle.Observer;
import app.support.Dispatcher;
import binding.*;
import buffers.ProviderState;
import camera.util.CameraUtils;
import codec.*;
import completion.Completer;
import core.*;
import encoder.*;
import encoder.CodecCallback;
import encoders.EncoderFactory;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import quirks.QuirkLookup;
import shared.*;
import tasks.MultiCallback;
import video.*;

@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {
  final Executor now = Runnable::run;
  final List<Object> got = new ArrayList<>();
  final VideoRecorder rec = new VideoRecorder(new EncoderFactory(), now);
  final MultiCallback cb = new MultiCallback(rec, null, 0, false);

  static void dt(Object a, Object b, Object c, int k) {
    new DispatchTask(a, b, c, k).run();
  }

  static void dr(int k, Object t, Object d) {
    new app.task.DispatchRunnable(k, t, d).run();
  }

  AudioSource source(AudioRecord r) {
    var s = new AudioSource(now, new AudioStreamOwner(new AudioStream(r), got::add));
    dt(s, now, cb, 0);
    return s;
  }

  MediaEncoder encoder() throws Exception {
    var mime = "audio/mp4a-latm";
    var e = new MediaEncoder("Enc", MediaCodec.createEncoderByType(mime), MediaFormat.createAudioFormat(mime, 44100, 1));
    e.callback = new EncoderCallback() {
      public void onEncodeStop() { got.add("stop"); }
      public void onEncodeError(EncodeError e) { got.add(e); }
      public void onOutputConfigUpdate(results.TaggedValue c) { got.add(c.value); }
      public void onEncodedData(EncodedData d) { got.add(d); }
      // Records the code, then still runs the interface's default.
      public void report(int code, String m, Throwable c) { got.add(code); EncoderCallback.super.report(code, m, c); }
    };
    e.callbackExecutor = now;
    return e;
  }

  /**
   * CodecException has no public constructor, so reflection builds one with error code 1, action
   * code 0 and message broke.
   */
  static MediaCodec.CodecException codecError() {
    return ReflectionHelpers.callConstructor(MediaCodec.CodecException.class, from(int.class, 1), from(int.class, 0),
        from(String.class, "broke"));
  }

  @Test
  public void startMuteAttachRelease() throws Exception {
    var s = source(null);
    var p = new BufferSource();
    dr(8, s, p);
    new AudioSourceTask(s, true, 0).run();
    // Muting through the task is expected to reach the recorder through cb as audioSourceSilenced.
    assertTrue(s.state == 2 && s.muted && rec.audioSourceSilenced);
    var done = new Completer();
    dr(9, s, done);
    // Releasing completes done, leaves the provider with no observers and makes the stream owner
    // report one item into got.
    assertTrue(s.state == 3 && done.isDone() && p.observers.isEmpty() && got.size() == 1);
    // After release, both muting and attaching a provider throw IllegalStateException.
    assertThrows(IllegalStateException.class, () -> new AudioSourceTask(s, false, 1).run());
    assertThrows(IllegalStateException.class, () -> dr(8, s, p));
    // Muted while configured, started muted: the recorder learns it once the encoder takes audio.
    var m = source(null);
    new AudioSourceTask(m, true, 1).run();
    new AudioSourceTask(m, true, 0).run();
    // Cleared so the true checked below can only come from the encoder starting.
    rec.audioSourceSilenced = false;
    var e = encoder();
    dr(8, m, e.input);
    e.start();
    assertTrue(m.sending && rec.audioSourceSilenced);
  }

  @Test
  public void callbackErrorsAmplitude() {
    var s = source(null);
    cb.errorConsumer = got::add;
    cb.stats = new stats.RecordingStats();
    var p = new BufferSource();
    s.attachBufferSource(p);
    var lost = new audio.AudioSourceException("lost", null);
    new BufferProviderListener(s, p).onError(lost);
    new BufferProviderListener(s, p).onError(new Exception());
    // Only the AudioSourceException is forwarded; the plain Exception is not.
    assertEquals(List.of(lost), got);
    s.amplitude = 0.5;
    dr(10, s, cb);
    assertEquals(0.5, cb.stats.audioAmplitude, 0);
    s.setState(2);
    // The setup DispatchTask throws once setState(2) has run, so it fits only a fresh source.
    assertThrows(IllegalStateException.class, () -> dt(s, now, cb, 0));
  }

  @Test
  public void providerObservers() {
    var s = source(null);
    s.setState(2);
    var p = new BufferSource();
    p.state = ProviderState.ACTIVE;
    s.bufferProvider = p;
    var queued = new ArrayList<Runnable>();
    var l = new BufferProviderListener(s, p);
    // queued::add serves as the executor, so each provider-state notice waits in the list and is
    // run by hand: the first turns sending on for the ACTIVE provider, the one after INACTIVE
    // turns it off, and none is left.
    new DispatchTask(p, l, queued::add).run();
    queued.remove(0).run();
    assertTrue(s.sending);
    p.setState(ProviderState.INACTIVE);
    queued.remove(0).run();
    assertTrue(!s.sending && queued.isEmpty());
    dr(19, p, l);
    assertTrue(p.observers.isEmpty());
  }

  @Test
  public void streamCallbackSilence() {
    // A real AudioRecord at 16 kHz, mono, 16-bit PCM with a 4096-byte buffer, so the stream has a
    // session id to match.
    var s = source(new AudioRecord(1, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096));
    var st = s.streamOwner.stream;
    var rc = new ReleaseCallback(s);
    dt(new AudioStreamWrapper(st), rc, new executors.OrderedExecutor(now), 1);
    assertTrue(st.callback == rc && st.recordingCallback != null);
    s.setState(2);
    var none = new android.media.audiofx.AudioEffect.Descriptor[0];
    // A recording-config change carrying this stream's session id is expected to mark the stream
    // silenced and tell the recorder.
    st.recordingCallback.onRecordingConfigChanged(List.of(new AudioRecordingConfiguration(0,
        st.audioRecord.getAudioSessionId(), 1, null, null, 0, "p", 0, true, 1, none, none)));
    assertTrue(s.streamSilenced && rec.audioSourceSilenced);
    // Made loggable at DEBUG so rc's success message is kept ahead of the failure one.
    ShadowLog.setLoggable("Recorder", Log.DEBUG);
    rc.onSuccess(null);
    rc.onFailure(new Exception());
    var logs = ShadowLog.getLogsForTag("Recorder");
    assertTrue(logs.get(0).msg.startsWith("Released audio") && logs.get(1).msg.startsWith("An error"));
    st.started.set(true);
    // Once the stream has started, registering callbacks again throws.
    assertThrows(IllegalStateException.class, () -> dt(new AudioStreamWrapper(st), rc, null, 1));
  }

  @Test
  public void silencedStatusOnce() {
    new MuteTask(cb, true, 0).run();
    new MuteTask(cb, true, 0).run();
    new MuteTask(cb, false, 0).run();
    // The second true adds no event, so a repeated mute is reported once; the false adds the
    // second event.
    assertEquals(List.of(2, 1), rec.statusEvents);
  }

  @Test
  public void encodeErrors() throws Exception {
    var l = encoder().callback;
    new DispatchTask(l, 1, "bad", null).run();
    new Dispatcher(30, new Muxer(l)).onFailure(codecError());
    new Dispatcher(30, new Muxer(l)).onFailure(new RuntimeException("x"));
    // The first task reports an EncodeError with message bad; the codec failure is then reported
    // with code 1 and the plain RuntimeException with code 0.
    assertEquals(List.of("bad", 1, 0), List.of(((EncodeError) got.get(0)).getMessage(), got.get(1), got.get(3)));
  }

  @Test
  public void stopFinished() throws Exception {
    // after[state - 5] is the state expected once the DispatchTask with 4 runs from state; for
    // example 7 ends in 9. Each pass also runs the Runnable once, giving four zeros in got.
    int[] after = {2, 3, 9, 1};
    for (int state = 5; state <= 8; state++) {
      var e = encoder();
      e.start();
      e.setState(state);
      dt(e, new ArrayList<>(List.of("buf")), (Runnable) () -> got.add(0), 4);
      assertEquals(after[state - 5], e.state);
    }
    assertEquals(4, got.size());
  }

  @Test
  public void surfaceInputFlushedOrStoppedUnlessQuirk() throws Exception {
    try { // flush then idle; stopOnReset: stop, idle, restart; quirk: stop and reset
      for (int i = 0; i < 3; i++) {
        var e = new MediaEncoder("V", MediaCodec.createEncoderByType("video/avc"), MediaFormat.createVideoFormat("video/avc", 64, 64));
        e.stopOnReset = i == 1;
        // The quirk goes into a shared singleton list, so the finally clears it for later tests.
        if (i == 2) QuirkLookup.instance.quirks.add(new StopCodecAfterSurfaceRemovalCrashMediaServerQuirk());
        e.start();
        e.setState(i == 1 ? 5 : 4);
        dt(e, new ArrayList<>(), (Runnable) () -> {}, 4);
        // Expected: flush leaves state 1 with the codec idle; stopOnReset leaves state 2; with the
        // quirk, state 1 without idle.
        assertEquals(List.of(i == 1 ? 2 : 1, i == 0), List.of(e.state, e.codecIdle));
      }
    } finally {
      QuirkLookup.instance.quirks.clear();
    }
  }

  @Test
  public void codecEvents() throws Exception {
    var e = encoder();
    e.start();
    var c = new CodecCallback(e);
    var fmt = new MediaFormat();
    var data = new EncodedData();
    dt(c, now, e.callback, 6);
    dr(22, c, fmt);
    dr(24, e.callback, data);
    // The first codec error moves the encoder to state 8 and records one EncodeError; the second
    // error and the repeated DispatchTask add nothing, leaving four items.
    dr(21, c, codecError());
    assertEquals(8, e.state);
    dr(21, c, codecError());
    dt(c, now, e.callback, 6);
    assertEquals(List.of("stop", fmt, data, EncodeError.class), List.of(got.get(0), got.get(1), got.get(2), got.get(3).getClass()));
    assertEquals(4, got.size());
  }

  @Test
  public void bufferBookkeeping() throws Exception {
    var e = encoder();
    var b = new InputBuffer();
    var k = new Completer();
    e.inputBuffers.add(b);
    e.pendingCompleters.add(k);
    dr(15, e, b);
    dr(17, e, k);
    assertTrue(e.inputBuffers.isEmpty() && e.pendingCompleters.isEmpty());
    var c = new CodecCallback(e);
    dr(16, now, c);
    assertTrue(c.isReset);
  }

  /**
   * An Integer is taken as a bit depth and turned into a 640×480, 30 fps request; anything else is
   * passed as given, which lets a test resend an earlier request. The spec's bitrate range tops
   * out at 2,000,000, the value sessionConfigured expects.
   */
  void configure(Object req) {
    rec.mediaSpec.set(new RecordingSpec(new VideoSpecData(new Range<>(1, 2_000_000))));
    dt(new SurfaceRequestHandler(rec), req instanceof Integer bits ? new SurfaceRequestData(new Size(640, 480),
        new Range<>(30, 30), new DynamicRangeInfo(bits)) : req, ClockBase.UPTIME, 0x14);
  }

  @Test
  public void sessionConfigured() throws Exception {
    configure(8);
    var s = rec.encoderSession;
    var req = s.surfaceRequest;
    assertTrue(s.state == 2 && s.releasedFuture != null && s.readyToReleaseFuture != null && s.encoder == rec.videoEncoder);
    assertSame(((SurfaceEncoderInput) s.encoder.input).surface, req.surfaceCompletion.future.get());
    assertEquals("ReleasedFuture EncoderSession{state=STATE_2, surfaceRequest=" + req + "}", s.releasedCompleter.tag);
    assertTrue(rec.videoConfig.dataSpace == ColorSpaceSetting.UNSPECIFIED && rec.videoConfig.bitrate == 2_000_000);
    configure(req);
    // Resending the same request keeps the session and logs that it was ignored.
    assertSame(s, rec.encoderSession);
    assertTrue(ShadowLog.getLogsForTag("Recorder").get(0).msg.startsWith("Ignore the SurfaceRequest"));
    QuirkLookup.instance.quirks.add(new MediaCodecDefaultDataSpaceQuirk());
    try { // fallback only when unspecified, enabled and the quirk is present
      var spaces = new ArrayList<>();
      for (int bits : new int[] {8, 8, 10}) {
        // The first 8-bit request runs before the flag is set, giving UNSPECIFIED; the second has
        // flag and quirk, giving FALLBACK; 10 bits gives HDR.
        configure(bits);
        spaces.add(rec.videoConfig.dataSpace);
        rec.dataSpaceQuirkEnabled = true;
      }
      assertEquals(List.of(ColorSpaceSetting.UNSPECIFIED, ColorSpaceSetting.FALLBACK, ColorSpaceSetting.HDR), spaces);
    } finally {
      QuirkLookup.instance.quirks.clear();
    }
  }

  @Test
  public void failedEncoderReachesListeners() {
    var r = new VideoRecorder(new EncoderFactory() {
      public MediaEncoder create(VideoConfig c) throws java.io.IOException { throw new java.io.IOException("no codec"); }
    }, now);
    r.mediaSpec.set(new RecordingSpec(new VideoSpecData(new Range<>(1, 2))));
    dt(new SurfaceRequestHandler(r), new SurfaceRequestData(new Size(8, 8), new Range<>(30, 30), new DynamicRangeInfo(8)),
        ClockBase.UPTIME, 0x14);
    var s = r.encoderSession;
    // A factory that throws still reaches the listeners: the session ends in state 3, its
    // ready-to-release future completes and the recorder keeps the error.
    assertTrue(s.state == 3 && s.readyToReleaseFuture.isDone() && r.setupError.getMessage().equals("no codec"));
  }

  @Test
  public void surfaceUpdateCancel() {
    var t = new SurfaceTrackerImpl(null);
    var l = new SurfaceUpdateListener() {};
    t.listeners.add(l);
    t.pendingListeners.add(l);
    var cancelled = new AtomicBoolean();
    dt(cancelled, t, l, 99);
    // On the test thread the task sets the flag and removes the listener from both lists; on a new
    // thread it throws IllegalStateException, which FutureTask wraps in ExecutionException.
    assertTrue(cancelled.get() && t.listeners.isEmpty() && t.pendingListeners.isEmpty());
    var off = new FutureTask<>(new DispatchTask(cancelled, t, l, 99), null);
    new Thread(off).start();
    assertTrue(assertThrows(ExecutionException.class, off::get).getCause() instanceof IllegalStateException);
  }

  @Test
  public void glProcessors() throws Exception {
    var gl = new processing.GlSurfaceProcessor(range -> got.add(range.bitDepth));
    var dual = new effects.DualSurfaceProcessor(range -> { throw new IllegalStateException("no egl"); });
    var sdr = new DynamicRangeInfo(8);
    // gl's setup is expected to report bit depth 8 and complete with null; dual's failure surfaces
    // as the future's cause.
    assertNull(CameraUtils.executeTask(c -> { new DispatchTask(gl, sdr, c).run(); return null; }).get());
    var failed = CameraUtils.executeTask(c -> { new DispatchTask(dual, sdr, c).run(); return null; });
    assertEquals("no egl", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());
    dual.released = true;
    Runnable rel = () -> got.add("released"), run = () -> got.add("run");
    // gl runs run, while dual, marked released, runs rel, hence run before released in got.
    dt(gl, rel, run, 0x0F);
    dt(dual, rel, run, 0x13);
    var host = new messaging.ChannelMessenger() {
      public void send(String name, ByteBuffer m, Consumer<ByteBuffer> reply) { got.add(name); }
      public void setMessageHandler(String name, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> h) {}
    };
    var codec = new messaging.ChannelCodec() {
      public ByteBuffer encodeMessage(Object m) { got.add(m); return null; }
      public Object decodeMessage(ByteBuffer b) { return b; }
    };
    var info = new processing.OutputSurfaceInfo();
    // The codec receives the info with the entry's key and value as one list, and the messenger
    // the channel name out.
    dt(new bridge.MessageChannel(host, "out", codec, null, 20, false), info, Map.entry("k", 1), 0x10);
    assertEquals(List.of(8, "run", "released", List.of(info, "k", 1), "out"), got);
  }

  @Test
  public void cameraCallbacksAndRelay() {
    var relay = new ResultRelay(new ResultRelay.Target() {
      public void onResult(List results) { got.add(results); }
      public void onError(Throwable error) { got.add(error); }
    });
    var err = new Exception();
    // With a null error the relay passes on the results; with an error it passes only the error.
    dt(null, relay, List.of("r"), 7);
    dt(err, relay, List.of("r"), 7);
    var cams = new ArrayList<>(List.of(new CameraEntry("0", new LiveData("OPEN"))));
    dt(cams, (Observer) got::add, "0", 0x08);
    // Only a listed camera id is observed, so 9 adds nothing.
    dt(cams, (Observer) got::add, "9", 0x08);
    // Each registry delivers the descriptor's id to the given callback.
    dt(new CallbackRegistry(), new descriptor.CameraDescriptor("1"), (hardware.DeviceStateCallback) got::add, 0x0C);
    dt(new CallbackRegistry(), new descriptor.CameraDescriptor("2"), (session.SessionStateCallback) got::add, 0x0D);
    assertEquals(List.of(List.of("r"), err, "OPEN", "1", "2"), got);
  }

  @Test
  public void bindingUpdate() {
    var v = new BoundView();
    var t = new BindingTask();
    var st = new BindingState(v);
    var snap = new BindingSnapshot();
    t.holder.value = st;
    dt(t, "k", binding(snap, 3), 0x02);
    dt(t, "k2", binding(null, 4), 0x02);
    // After both updates the key is k2 and version is 1; only the non-null snapshot is stored, at
    // index 3.
    assertTrue(st.key.equals("k2") && v.version == 1 && v.registry.table.entries.size() == 1);
    assertSame(snap, v.registry.table.entries.get(3));
  }

  static BindingSource binding(BindingSnapshot snap, int index) {
    return new BindingSource() {
      public BindingSnapshot snapshot() { return snap; }
      public int index() { return index; }
    };
  }
}
