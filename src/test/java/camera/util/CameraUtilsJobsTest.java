/*
 * Exercises the camera utility helpers under Robolectric: coroutine-style scope plumbing,
 * timestamp and media-request arithmetic, camera characteristic fallbacks, capture-request option
 * mapping, device checks, future completers, closing with suppressed errors, gated logging and
 * view/context helpers. Each test builds its inputs directly or through a shadow and asserts the
 * result. The only shared state is logging, the process-wide quirk list and the static log level;
 * tests that change the last two restore them in a finally block.
 */
package camera.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.hardware.camera2.*;
import android.os.*;
import android.util.*;
import android.view.View;
import android.widget.FrameLayout;
import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsJobsTest {
  /**
   * Builds a scope whose dispatcher slots, except the supplied io dispatcher, all run work
   * synchronously on the calling thread, so results can be asserted without idling a looper.
   */
  static CameraScope scope(h8.ExecutorDispatcher io, x.CameraInfoFactory info) {
    h8.ExecutorDispatcher d = new h8.ExecutorDispatcher(Runnable::run);
    return new CameraScope(d, d, null, io, null, d, Runnable::run, d, Looper::getMainLooper, info);
  }

  @Test
  public void cameraScopeHandlerAndRunBlocking() {
    // One-element array so the lambda can count how many times the camera info factory runs.
    int[] made = {0};
    CameraScope s = scope(new h8.ExecutorDispatcher(r -> new Thread(r).start()), () -> ++made[0]);
    Handler h = s.getHandler();
    // The handler is created once and cached; a second call returns the same instance bound to the
    // main looper.
    assertSame(h, s.getHandler());
    assertSame(Looper.getMainLooper(), h.getLooper());
    // Both reads give 1, so the factory ran once and the lazy value was reused rather than
    // rebuilt.
    assertEquals(List.of(1, 1), List.of(s.cameraInfoLazy.getValue(), s.cameraInfoLazy.getValue()));
    // The block suspends and is resumed later from another thread.
    assertEquals("late", s.runBlockingOrNull(5000, c -> {
      // Resuming from a new thread forces runBlockingOrNull to actually wait for the resume,
      // within its 5000 ms limit, instead of getting the value synchronously.
      new Thread(() -> ((s7.BaseContinuation) c).resumeWith("late")).start();
      return r7.CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }));
  }

  @Test
  public void runBlockingInterruptedGivesNullAndTimeoutThrows() {
    CameraScope s = scope(new h8.ExecutorDispatcher(r -> new Thread(r).start()), () -> null);
    z7.Function1 never = c -> r7.CoroutineIntrinsics.COROUTINE_SUSPENDED;
    // Setting the interrupt flag first makes the blocking wait fail at once rather than time out.
    Thread.currentThread().interrupt();
    assertNull(s.runBlockingOrNull(100, never));
    // An interrupted wait is logged under the CXCP tag with the InterruptedException attached, and
    // the call returns null instead of propagating it.
    assertTrue(ShadowLog.getLogsForTag("CXCP").get(0).throwable instanceof InterruptedException);
    // The previous call has consumed the interrupt flag, so this block, which never resumes, runs
    // into the 20 ms limit; a timeout surfaces as CancellationException, not as null.
    assertThrows(CancellationException.class, () -> s.runBlockingOrNull(20, never));
  }

  @Test
  public void suspendContinuationReentersOwner() {
    SuspendContinuation c = new SuspendContinuation(new c1.ProxyApiRegistrar(null, null), null);
    c.label = 1;
    c.resumeWith("v");
    // Resuming stores the value in result and sets spilledValue to 1, while label stays at 1.
    assertEquals(List.of("v", 1, 1), List.of(c.result, c.spilledValue, c.label));
  }

  @Test
  public void adjustTimestampWrapsAt32Bits() {
    // Expected 355 is the elapsed time in microseconds for a counter that wrapped: 0x10 minus
    // 0xFFFFFFF0 modulo 2^32 is 32 ticks, and 32 ticks at 90000 per second is 355.5 µs, truncated
    // to 355.
    assertEquals(1000 + 355, CameraUtils.adjustTimestamp(1000, 0x10, 0xFFFFFFF0L, 90000));
  }

  @Test
  public void buildMediaRequestWithAndWithoutCacheKey() {
    u2.BaseUrl base = new u2.BaseUrl();
    base.url = "http://cdn.test/v/";
    u2.RangedUri ranged = new u2.RangedUri();
    ranged.start = 100;
    ranged.length = 50;
    ranged.referenceUri = "seg1.m4s";
    o2.DataSpec keyed = CameraUtils.buildMediaRequest(rep("key1", base), "http://host/a/b.mpd", ranged, 4);
    // The segment URI is resolved against the manifest URL (its last path segment b.mpd replaced),
    // not against the base URL; method 1, empty headers, range from the RangedUri and the flags
    // argument pass straight through.
    assertEquals(List.of("http://host/a/seg1.m4s", 1, Map.of(), 100L, 50L, "key1", 4), List.of(keyed.uri.toString(),
        keyed.httpMethod, keyed.httpRequestHeaders, keyed.position, keyed.length, keyed.key, keyed.flags));
    // With no cache key on the representation, the key falls back to the segment resolved against
    // the first base URL.
    assertEquals("http://cdn.test/v/seg1.m4s", CameraUtils.buildMediaRequest(rep(null, base), "http://host/", ranged, 0).key);
  }

  static u2.Representation rep(String key, u2.BaseUrl base) {
    u2.Representation r = new u2.Representation() {
      public String getCacheKey() { return key; }
    };
    r.baseUrls = List.of(base);
    return r;
  }

  static w.Camera2CameraMetadata chars(CameraCharacteristics.Key key, Object value) {
    CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
    // A null key leaves the characteristics empty, which drives the fallback paths below.
    if (key != null) ((ShadowCameraCharacteristics) Shadow.extract(ch)).set(key, value);
    return new w.Camera2CameraMetadata("7", ch);
  }

  @Test
  public void characteristicsWithFallbacks() {
    CameraCharacteristics.Key<Range<Float>> zoom = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
    assertEquals(new Range<>(0.5f, 8f), CameraUtils.getZoomRatioRange(chars(zoom, new Range<>(0.5f, 8f))));
    // A missing zoom range falls back to 1x..1x and logs the failure with the camera id.
    assertEquals(new Range<>(1f, 1f), CameraUtils.getZoomRatioRange(chars(null, null)));
    assertEquals("Failed to read CONTROL_ZOOM_RATIO_RANGE for CameraId(value=7)!", ShadowLog.getLogsForTag("CXCP").get(0).msg);
    // A lower bound of 0 is replaced with 1 while the upper bound is kept.
    assertEquals(new Range<>(1f, 4f), CameraUtils.getZoomRatioRange(chars(zoom, new Range<>(0f, 4f))));
    Rect area = new Rect(0, 0, 64, 48);
    assertSame(area, CameraUtils.getSensorActiveArraySize(chars(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, area)));
    // A missing active array size falls back to a 4000 x 3000 rectangle.
    assertEquals(new Rect(0, 0, 4000, 3000), CameraUtils.getSensorActiveArraySize(chars(null, null)));
    // Zero numerator counts as invalid; a negative one does not.
    assertTrue(CameraUtils.isInvalidRational(new Rational(0, 5)));
    assertFalse(CameraUtils.isInvalidRational(new Rational(-3, 2)));
  }

  @Test
  public void zoomReadAssertionErrorGivesNullLoggedByQuirk() {
    // Overriding get to throw AssertionError simulates a HAL failure on any characteristic read.
    w.Camera2CameraMetadata broken = new w.Camera2CameraMetadata("1", null) {
      public Object get(CameraCharacteristics.Key key) { throw new AssertionError("hal"); }
    };
    assertNull(CameraUtils.getZoomRatioRange(broken));
    assertEquals(Log.ERROR, ShadowLog.getLogsForTag("CXCP").get(0).type);
    // With the quirk registered, the same failure is expected and only logged at DEBUG instead of
    // ERROR.
    p.DeviceQuirks.getInstance().quirks.add(new ControlZoomRatioRangeAssertionErrorQuirk());
    try {
      ShadowLog.clear();
      assertNull(CameraUtils.getZoomRatioRange(broken));
      assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("CXCP").get(0).type);
    } finally {
      // DeviceQuirks is a process-wide singleton, so the added quirk must be removed or it would
      // leak into other tests.
      p.DeviceQuirks.getInstance().quirks.clear();
    }
  }

  @Test
  public void captureRequestOptions() throws Exception {
    CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
    ((ShadowCameraManager) Shadow.extract(manager)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    CameraDevice[] dev = {null};
    manager.openCamera("0", new CameraDevice.StateCallback() {
      public void onOpened(CameraDevice d) { dev[0] = d; }
      public void onDisconnected(CameraDevice d) {}
      public void onError(CameraDevice d, int e) {}
    }, new Handler(Looper.getMainLooper()));
    // openCamera reports onOpened through the main-looper handler; the looper must be idled before
    // dev[0] is set.
    ShadowLooper.idleMainLooper();
    CaptureRequest.Builder builder = dev[0].createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
    i0.ConfigOption ae = CameraUtils.createCaptureOption(CaptureRequest.CONTROL_AE_MODE);
    // Option ids are the capture request key name behind a fixed camera2 prefix.
    assertEquals("camera2.captureRequest.option.android.control.aeMode", ae.id);
    Map<i0.ConfigOption, Object> values = new LinkedHashMap<>();
    values.put(ae, 1);
    values.put(CameraUtils.createCaptureOption(CaptureRequest.CONTROL_AF_MODE), null);
    // An option whose token is not a CaptureRequest.Key; together with the null AF value it is
    // expected to be dropped from the map.
    values.put(new i0.ConfigOption("other", Object.class, "not a key"), 5);
    LinkedHashMap map = CameraUtils.toCaptureRequestMap(new i0.Config() {
      public Set listOptions() { return values.keySet(); }
      public Object retrieveOption(i0.ConfigOption o) { return values.get(o); }
    });
    assertEquals(Map.of(CaptureRequest.CONTROL_AE_MODE, 1), map);
    // The map is raw, so a non-key entry can be added to check that applyRequestOptions skips it
    // instead of failing.
    map.put("not a key", 3);
    CameraUtils.applyRequestOptions(builder, map);
    assertEquals(Integer.valueOf(1), builder.get(CaptureRequest.CONTROL_AE_MODE));
    // A null map is not tolerated.
    assertThrows(NullPointerException.class, () -> CameraUtils.applyRequestOptions(builder, null));
  }

  @Test
  public void problematicSamsungDevice() {
    ShadowBuild.setDevice("M55XQ");
    ShadowBuild.setManufacturer("other");
    ShadowBuild.setBrand("SAMSUNG");
    // Device M55XQ counts as problematic when the brand alone says SAMSUNG, even with another
    // manufacturer.
    assertTrue(CameraUtils.isProblematicSamsungDevice());
    ShadowBuild.setBrand("other");
    assertFalse(CameraUtils.isProblematicSamsungDevice());
    ShadowBuild.setManufacturer("samsung");
    ShadowBuild.setDevice("a53x");
    // Manufacturer samsung alone is not enough; the device name must also match.
    assertFalse(CameraUtils.isProblematicSamsungDevice());
  }

  @Test
  public void executeTaskCompletesOrFails() throws Exception {
    assertEquals("done", CameraUtils.executeTask(c -> c.set("done")).get());
    Exception boom = new IllegalStateException("boom");
    // The resolver throws instead of completing, so the returned future fails with that exception.
    futures.CompleterFuture failed = CameraUtils.executeTask(c -> { throw boom; });
    assertSame(boom, assertThrows(ExecutionException.class, failed::get).getCause());
  }

  @Test
  public void completerTagAndCancel() {
    futures.FutureCompleter[] held = {null};
    m1.Resolver keeping = c -> { held[0] = c; return null; };
    futures.CompleterFuture f = CameraUtils.executeTask(keeping);
    futures.FutureCompleter c = held[0];
    assertFalse(f.isDone());
    // The completer is tagged with the resolver's class.
    assertSame(keeping.getClass(), c.tag);
    futures.SettableResult side = c.settable;
    // Cancelling the outer future also completes the completer's settable side, after which late
    // values are refused and the completer drops its future reference.
    assertTrue(f.cancel(false));
    assertTrue(side.isDone());
    assertFalse(c.set("late"));
    assertNull(c.future);
  }

  @Test
  public void closeWithSuppressed() {
    IOException closeError = new IOException("close");
    Closeable failing = () -> { throw closeError; };
    RuntimeException earlier = new RuntimeException("earlier");
    CameraUtils.closeWithSuppressed(failing, earlier);
    // When an earlier exception exists, the close failure is attached to it as suppressed instead
    // of thrown.
    assertSame(closeError, earlier.getSuppressed()[0]);
    assertSame(closeError, assertThrows(IOException.class, () -> CameraUtils.closeWithSuppressed(failing, null)));
    // A null closeable is a no-op.
    CameraUtils.closeWithSuppressed(null, null);
  }

  @Test
  public void mapFlagToIndex() {
    // 64 is 1 << 6, so the flag maps to index 6; 3 is rejected with the message checked below.
    assertEquals(6, CameraUtils.mapFlagToIndex(64));
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> CameraUtils.mapFlagToIndex(3));
    assertEquals("type needs to be >= FIRST and <= LAST, type=3", e.getMessage());
  }

  @Test
  public void gatedLogging() {
    // Debug output passes at the default minimum level.
    CameraUtils.debug("Tag", "shown");
    int old = CameraUtils.minLogLevel;
    try {
      CameraUtils.minLogLevel = Log.ERROR;
      CameraUtils.debug("Tag", "hidden");
      // Once the tag is loggable at DEBUG, debug output passes despite the raised minimum level.
      ShadowLog.setLoggable("Tag", Log.DEBUG);
      CameraUtils.debug("Tag", "enabled");
      CameraUtils.error("Tag", "error");
    } finally {
      // minLogLevel is static, so it is restored to avoid affecting later tests.
      CameraUtils.minLogLevel = old;
    }
    List<String> msgs = new ArrayList<>();
    for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Tag")) msgs.add(i.msg);
    assertEquals(List.of("shown", "enabled", "error"), msgs);
  }

  @Test
  public void viewHelpers() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ContextWrapper wrapped = new ContextWrapper(new ContextWrapper(activity));
    // Two wrapper layers are unwrapped to reach the activity; an application context yields null.
    assertSame(activity, CameraUtils.findActivity(wrapped));
    assertNull(CameraUtils.findActivity(RuntimeEnvironment.getApplication()));
    FrameLayout root = new FrameLayout(activity), inner = new FrameLayout(activity);
    View target = new View(activity);
    root.addView(inner);
    inner.addView(target);
    // The match is found two levels down, so the search recurses into nested groups.
    assertTrue(CameraUtils.containsMatchingView(root, v -> v == target));
    assertFalse(CameraUtils.containsMatchingView(null, v -> true));
    List<Float> got = new ArrayList<>();
    m6.EngineHolder engine = new m6.EngineHolder();
    engine.engine = (id, w, h, d) -> got.addAll(List.of((float) id, w, h, d));
    CameraUtils.updateDisplaySize(RuntimeEnvironment.getApplication(), engine);
    // Without an activity the engine is never called.
    assertTrue(got.isEmpty());
    CameraUtils.updateDisplaySize(wrapped, engine);
    Rect b = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
    float density = activity.getResources().getDisplayMetrics().density;
    // With an activity, the engine gets id 0, the maximum window width and height, and the display
    // density.
    assertEquals(List.of(0f, (float) b.width(), (float) b.height(), density), got);
  }
}
