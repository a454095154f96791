/*
 * Unit-tests helpers reached mostly through the static import of SqlQueryBase, each test building
 * its own inputs and pinning results with JUnit asserts under Robolectric. camera builds shadow
 * CameraCharacteristics that the feature and dynamic-range tests resolve against, and sdk
 * overwrites Build.VERSION.SDK_INT so one test can walk the branches for API 33, 28, 32 and 35 in
 * turn. featureGroupByPriority sets the static pigeonContext and puts it back to null at its end.
 */
package plugin.common.util;

import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.*;
import static plugin.common.util.SqlQueryBase.*;
import static feature.FeatureKind.*;
import static usecase.UseCaseType.VIDEO_CAPTURE;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.*;
import android.media.*;
import android.os.*;
import android.text.*;
import android.text.style.StyleSpan;
import android.util.Range;
import android.view.Surface;
import app.support.*;
import camera.*;
import characteristics.*;
import compat.*;
import context.*;
import core.*;
import feature.FeatureKind;
import featuregroup.*;
import interop.MethodInvocation;
import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import pigeon.PigeonChannel;
import rangeprofile.*;
import resolution.*;

@RunWith(RobolectricTestRunner.class)
public class SqlQueryBaseJobsTest {
  /**
   * The shadow lets keys be set that the real class only reads. Every camera is FULL level, with
   * stabilization modes 0 and 1 and one 15 to 30 fps range; the profiles key is set only when
   * profiles is non-null, so camera(null) lacks it, which the DEFAULT checks in
   * rangesFormatsWriters rely on.
   */
  static CameraCharacteristics camera(DynamicRangeProfiles profiles) {
    CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics s = Shadow.extract(cc);
    s.set(INFO_SUPPORTED_HARDWARE_LEVEL, INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
    s.set(STAB, new int[] {0, 1});
    s.set(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
    if (profiles != null) s.set(REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles);
    return cc;
  }

  static final CameraCharacteristics.Key<int[]> STAB = CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES;

  /**
   * Writes the static field through reflection, so code reading SDK_INT sees v until the next
   * call.
   */
  static void sdk(int v) { ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", v); }

  @Test public void sqlOperation() {
    List<Object> got = new ArrayList<>();
    // Success values and errors both go into got; an error becomes code, message and details
    // joined into one string.
    reply.MethodResult r = new reply.MethodResult() {
      public void success(Object v) { got.add(v); }
      public void error(String c, String m, Object d) { got.add(c + m + d); }
      public void notImplemented() {}};
    Map<String, Object> args = Map.of("sql", "SELECT ?", "arguments", List.of(1), "noResult", true);
    MethodCallQuery q = new MethodCallQuery(new MethodInvocation("query", args), r);
    assertEquals(List.of("SELECT ?", List.of(1)), List.of(q.toQuery().sql, q.toQuery().arguments));
    assertTrue(q.isNoResult());
    assertEquals("query SELECT ? [1]", q.toString());
    q.record(5);
    q.write("d", "m");
    // record(5) gives success(5), and write("d", "m") is expected to give the code sqlite_error
    // followed by m and then d.
    assertEquals(List.of(5, "sqlite_errormd"), got);
    // noResult given as the string "true" rather than a Boolean is expected not to count.
    assertFalse(new MethodCallQuery(new MethodInvocation("execute", Map.of("noResult", "true")), r).isNoResult());
  }

  @Test public void contextElements() {
    // Each anonymous ContextKey is its own object, so ka and kb differ, while a and a2 are
    // separate elements under the same key.
    ContextKey ka = new ContextKey() {}, kb = new ContextKey() {};
    ContextElement a = () -> ka, a2 = () -> ka, b = () -> kb;
    assertSame(a, filterElement(a, ka));
    assertNull(filterElement(a, kb));
    // filterElementOrDefault drops the element when its key matches, leaving the empty context,
    // and returns it unchanged when it doesn't.
    assertSame(EmptyElementContext.INSTANCE, filterElementOrDefault(a, ka));
    assertSame(a, filterElementOrDefault(a, kb));
    assertSame(a, combineWith(a, EmptyElementContext.INSTANCE));
    assertEquals(List.of(a, b), ((CombinedContext) combineWith(a, b)).elements);
    // Two elements with the same key don't combine; the right-hand one replaces the left.
    assertSame(a2, combineWith(a, a2));
  }

  @Test public void failuresAndFutures() {
    IOException e = new IOException("x");
    // The wrapped exception comes back as the same instance, while a plain value such as 7 passes
    // without throwing.
    assertSame(e, assertThrows(IOException.class, () -> rethrowIfFailure(wrapThrowable(e))));
    rethrowIfFailure(7);
    assertEquals(7, getFutureResult(CompletableFuture.completedFuture(7)));
    // A future that isn't done gives IllegalStateException instead of blocking, and a failed one
    // surfaces as ExecutionException.
    assertThrows(IllegalStateException.class, () -> getFutureResult(new CompletableFuture<>()));
    assertThrows(ExecutionException.class, () -> getFutureResult(CompletableFuture.failedFuture(e)));
  }

  @Test public void numbersAndText() {
    assertEquals(127, truncateTo127Chars("a".repeat(200)).length());
    // 255 fits in eight unsigned bits and reads back as the signed byte -1; 256 doesn't fit.
    assertEquals(-1, longToByteChecked(255));
    assertEquals("out of range: 256", assertThrows(IllegalArgumentException.class, () -> longToByteChecked(256)).getMessage());
    // The expected values are significands: 1.5 gives 6755399441055744, which is 1.5 × 2^52, the
    // 52 fraction bits plus the implicit leading 1; Double.MIN_VALUE, whose only set bit is the
    // lowest fraction bit, has no implicit 1 and gives 2, that bit shifted left once.
    assertEquals(List.of(6755399441055744L, 2L), List.of(toLongBits(1.5), toLongBits(Double.MIN_VALUE)));
    assertFalse(isNormalValue(Double.POSITIVE_INFINITY));
    assertThrows(IllegalArgumentException.class, () -> toLongBits(Double.NaN));
    // Arrays nested in Object arrays or held as map values are expected to compare by content.
    assertTrue(deepEquals(new Object[] {1, new int[] {2}}, new Object[] {1, new int[] {2}}));
    assertFalse(deepEquals(List.of(1, 2), List.of(1, 3)));
    assertTrue(deepEquals(Map.of("k", new long[] {1}), Map.of("k", new long[] {1})));
    assertFalse(deepEquals(new float[] {1}, new float[] {1}));
  }

  @Test public void tracing() {
    ShadowTrace.setEnabled(true);
    assertTrue(isTraceEnabled());
    RuntimeException boom = new RuntimeException();
    // An InvocationTargetException is unwrapped and its cause rethrown; a NoSuchMethodException is
    // only logged under the tag Trace.
    assertSame(boom, assertThrows(RuntimeException.class, () -> logReflectionFailure("m", new InvocationTargetException(boom))));
    logReflectionFailure("isTagEnabled", new NoSuchMethodException());
    assertEquals("Unable to call isTagEnabled via reflection", ShadowLog.getLogsForTag("Trace").get(0).msg);
  }

  @Test public void featureError() {
    UseCase preview = new PreviewUseCase(), analysis = new VideoUseCase(), capture = new CameraControl();
    // Each row is a feature kind, a use case that kind accepts, one it rejects, and the
    // required-use-case text the error is expected to name.
    Object[][] rules = {{DYNAMIC_RANGE, preview, analysis, "PREVIEW or VIDEO_CAPTURE"},
      {FRAME_RATE, analysis, capture, "PREVIEW or VIDEO_CAPTURE or IMAGE_ANALYSIS"},
      {MODE, preview, capture, "PREVIEW or VIDEO_CAPTURE"}, {IMAGE_FORMAT, capture, preview, "IMAGE_CAPTURE"},
      {VIDEO_STABILIZATION, new UseCase(VIDEO_CAPTURE), preview, "VIDEO_CAPTURE"}};
    for (Object[] r : rules) {
      // MODE rows use a ModeFeature with value 2, the rest a plain CameraFeature with value 1, all
      // keyed on STAB.
      CameraFeature f = r[0] == MODE ? new feature.ModeFeature(STAB, 2) : new CameraFeature((FeatureKind) r[0], STAB, 1);
      assertNull(Dispatcher.createFeatureError(f, List.of(r[1])));
      FeatureError err = Dispatcher.createFeatureError(f, List.of(r[2]));
      assertEquals(List.of(r[3], f), List.of(err.requiredUseCases, err.feature));
    }
  }

  @Test public void featureGroupByPriority() {
    internal.CameraInternal cam = new internal.CameraInternal("0", camera(null));
    CameraRegistry registry = new CameraRegistry(cam);
    // resolveFeatureGroup reads the registry and config from the static pigeonContext; with it
    // null it throws IllegalStateException, as the test's last check shows.
    pigeonContext = new PigeonChannel(null, "camera", null, null, 20, false);
    pigeonContext.cameraRegistry = registry;
    pigeonContext.cameraConfig = new CameraSettings();
    Dispatcher d = new Dispatcher(1, cam);
    CameraFeature hdr = new CameraFeature(DYNAMIC_RANGE, REQUEST_AVAILABLE_CAPABILITIES, 18);
    CameraFeature stab = new CameraFeature(VIDEO_STABILIZATION, STAB, 1);
    List<UseCase> useCases = new ArrayList<>(List.of(new PreviewUseCase(), new UseCase(VIDEO_CAPTURE)));
    FeatureRequest req = new FeatureRequest(new LinkedHashSet<>(), useCases);
    // hdr is listed before stab, yet only stab comes back; camera sets STAB to {0, 1}, which holds
    // stab's value 1, but never sets REQUEST_AVAILABLE_CAPABILITIES, which hdr is keyed on.
    ResolveResult res = d.resolveFeatureGroup(req, new ArrayList<>(List.of(hdr, stab)), 0, List.of());
    assertEquals(Set.of(stab), ((Resolved) res).features.features);
    assertSame(pigeonContext.cameraConfig, registry.getCamera("0").config);
    // Two of one kind; more use cases than 3 streams; an unlisted frame rate.
    req.features = new LinkedHashSet<>(List.of(stab, new CameraFeature(VIDEO_STABILIZATION, STAB, 0)));
    ArrayList none = new ArrayList<>();
    assertSame(Unsupported.INSTANCE, d.resolveFeatureGroup(req, none, 0, List.of()));
    req.features = Set.of(stab);
    useCases.addAll(List.of(new VideoUseCase(), new CameraControl()));
    assertSame(Unsupported.INSTANCE, d.resolveFeatureGroup(req, none, 0, List.of()));
    // Back to three use cases, so only the frame rate decides the next two results: 60 to 60 lies
    // outside camera's single 15 to 30 range, while the exact listed range resolves.
    useCases.remove(3);
    req.frameRateRange = new Range<>(60, 60);
    assertSame(Unsupported.INSTANCE, d.resolveFeatureGroup(req, none, 0, List.of()));
    req.frameRateRange = new Range<>(15, 30);
    assertTrue(d.resolveFeatureGroup(req, none, 0, List.of()) instanceof Resolved);
    pigeonContext = null;
    assertThrows(IllegalStateException.class, () -> d.resolveFeatureGroup(req, none, 0, List.of()));
  }

  @Test public void deviceChecks() {
    // Row i must satisfy check i only, in the order got lists them; the second row is expected to
    // pass isSamsungGta8 with a capital S in Samsung.
    String[][] devices = {{"samsung", "SM-A536B", "a53"}, {"Samsung", "x", "GTA8WIFI"}, {"vivo", "VIVO 1805", ""},
      {"BLU", "Studio X10", ""}, {"itel", "itel W6004", ""}, {"motorola", "Moto E13", ""}, {"Positivo", "Twist 2 Pro", ""}};
    for (int i = 0; i < devices.length; i++) {
      ShadowBuild.setManufacturer(devices[i][0]);
      ShadowBuild.setModel(devices[i][1]);
      ShadowBuild.setDevice(devices[i][2]);
      boolean[] got = {isSamsungGalaxyA53(), isSamsungGta8(), isVivo1805(), isBluStudioX10(), isItelW6004(), isMotoE13(), isPositivoTwist2Pro()};
      for (int j = 0; j < got.length; j++) assertEquals(devices[i][1], i == j, got[j]);
    }
    ShadowBuild.setManufacturer(null);
    assertThrows(NullPointerException.class, SqlQueryBase::isMotoE13);
  }

  @Test public void rangesFormatsWriters() throws IOException {
    // One triple for the constructor: the HLG10 profile, an empty bitmap of profiles usable with
    // it, and a latency flag of 0.
    DynamicRangeProfiles p = new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0});
    CameraCharacteristicsAdapter withProfiles = new CameraCharacteristicsAdapter(camera(p));
    sdk(33);
    assertSame(p, ((DynamicRangeProfilesWrapper) getDynamicRangeProfiles(withProfiles).impl).profiles);
    assertSame(DynamicRanges.DEFAULT, getDynamicRangeProfiles(new CameraCharacteristicsAdapter(camera(null))));
    assertEquals("JPEG", findById(ImageFormat.JPEG).name);
    assertNull(findById(-5));
    Surface s = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 2).getSurface();
    Handler h = new Handler(Looper.getMainLooper());
    imagewriter.ImageReleaseListener l = createImageWriter(s, 1, new StreamFormat(ImageFormat.YUV_420_888), h);
    assertEquals(List.of(1, true), List.of(l.index, l.writer != null));
    assertThrows(NullPointerException.class, () -> createImageWriter(s, 1, new StreamFormat(1), null));
    sdk(28);
    createImageWriter(s, 2, new StreamFormat(ImageFormat.YUV_420_888), h);
    // At API 28 no writer format is applied; a CXCP log names the format and input index 2.
    assertTrue(ShadowLog.getLogsForTag("CXCP").get(0).msg.startsWith("Ignoring format (StreamFormat(YUV_420_888)) for Input-2"));
    sdk(32);
    // At API 32 the same camera gives DEFAULT, so the profiles key is read only from 33 on.
    assertSame(DynamicRanges.DEFAULT, getDynamicRangeProfiles(withProfiles));
    sdk(35);
    assertEquals("x", ApiCompat.createTaskDescription("x", 0xFF112233).getLabel());
    interop.SessionStateCallback cb = new interop.SessionStateCallback() {
      public void onConfigured(android.hardware.camera2.CameraCaptureSession x) {}
      public void onConfigureFailed(android.hardware.camera2.CameraCaptureSession x) {}};
    OutputConfiguration out = new OutputConfiguration(s);
    // h::post adapts the Handler into an Executor, so session callbacks go to the main looper.
    SessionConfiguration sc = ApiCompat.createSessionConfiguration(SessionConfiguration.SESSION_REGULAR, new ArrayList<>(List.of(out)), h::post, cb);
    assertEquals(List.of(List.of(out), cb), List.of(sc.getOutputConfigurations(), sc.getStateCallback()));
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    int[] alloc = {-1};
    // A real 1×1 PNG is decoded because the allocator can only be changed from the header
    // callback, where it is read back straight after setSoftwareAllocator.
    ImageDecoder.decodeBitmap(ImageDecoder.createSource(java.nio.ByteBuffer.wrap(png.toByteArray())), (d, i, src) -> {
      ApiCompat.setSoftwareAllocator(d);
      alloc[0] = d.getAllocator(); });
    assertEquals(ImageDecoder.ALLOCATOR_SOFTWARE, alloc[0]);
  }

  @Test public void viewHelpers() {
    android.content.Context app = RuntimeEnvironment.getApplication();
    assertTrue(getDisplayListeners(app.getSystemService(android.hardware.display.DisplayManager.class)).isEmpty());
    assertEquals(android.R.attr.textColorPrimary, resolveAttrOrDefault(app, android.R.attr.textColorPrimary, 7));
    assertEquals(7, resolveAttrOrDefault(app, 0x7f0f0f0f, 7));
    SpannableStringBuilder text = new SpannableStringBuilder("hello");
    text.setSpan(new StyleSpan(1), 0, 2, 33);
    setSpanReplacing(text, new StyleSpan(1), 0, 3);
    StyleSpan last = new StyleSpan(2);
    setSpanReplacing(text, last, 0, 3);
    // Three StyleSpans were set but two remain, so one bold span replaced the other; the italic
    // last one keeps 0 to 3.
    assertEquals(2, text.getSpans(0, 5, StyleSpan.class).length);
    assertEquals(List.of(0, 3), List.of(text.getSpanStart(last), text.getSpanEnd(last)));
  }
}
