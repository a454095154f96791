/*
 * Gathers static helpers for a camera and media stack: level-gated logging, copying options into
 * camera2 capture requests, reading zoom range and sensor area from camera metadata with
 * fallbacks, registering message-channel handlers, and view, context, timestamp and future
 * helpers. Each logging method first shortens its tag through truncateTag and then asks
 * isLoggable, which passes when the level reaches minLogLevel or the platform enables the tag.
 * createCaptureOption and toCaptureRequestMap work as a pair: an option built by the first carries
 * its CaptureRequest.Key as token, and the second uses that token to pick options back out of a
 * Config. sneakyThrow lets methods rethrow checked throwables without declaring them.
 */
package camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import b7.BasicMessageChannel;
import b7.CameraRegistrar;
import b7.CameraCharacteristicsHandler;
import b7.PreviewHandler;

import i0.Config;

import j7.SslCertificateHandler;
import j7.Arguments;

import java.io.Closeable;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import n.StringConcat;

import u5.ImmutableMaps;

import w.Camera2CameraMetadata;

import y1.WindowInsetsCompat;
import y1.BuilderImpl31;
import y1.BuilderImpl34;
import y1.BuilderImpl35;
import y1.BuilderImpl36;

public abstract class CameraUtils {
    private static final String TAG = "CXCP";

    // Messages at or above this level are always logged.
    static public int minLogLevel = Log.DEBUG;

    /**
     * The fixed-tag checks let callers skip building a message string when the level is off;
     * isDebugLoggable checks the tag it is given instead.
     */
    static public boolean isErrorLoggable() {
        return isLoggable(truncateTag(TAG), Log.ERROR);
    }

    static public boolean isWarnLoggable() {
        return isLoggable(truncateTag(TAG), Log.WARN);
    }

    static public boolean isDebugLoggable(String tag) {
        return isLoggable(truncateTag(tag), Log.DEBUG);
    }

    static public boolean isInfoLoggable() {
        return isLoggable(truncateTag(TAG), Log.INFO);
    }

    static public void error(String tag, String msg) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg);
        }
    }

    static public void errorWithThrowable(String tag, String msg, Throwable tr) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    static public void debug(String tag, String msg) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    static public void info(String tag, String msg) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    static public void warn(String tag, String msg) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    static public void warnWithError(String tag, String msg, Throwable tr) {
        tag = truncateTag(tag);
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Example: with minLogLevel at DEBUG, a WARN check is true at once because 3 <= 5, and the
     * short-circuit means Log.isLoggable is never called.
     */
    static public boolean isLoggable(String tag, int targetLevel) {
        return minLogLevel <= targetLevel || Log.isLoggable(tag, targetLevel);
    }

    // Tags longer than 23 characters are rejected on API 25 and below.
    static public String truncateTag(String tag) {
        // Example: on API 25 a 30-character tag keeps only its first 23 characters; on API 26 and
        // later the tag is returned whole.
        return (Build.VERSION.SDK_INT <= 25) && (23 < tag.length()) ? tag.substring(0, 23) : tag;
    }

    /**
     * Entries are applied in the map's iteration order. A null map throws from getClass before any
     * option is set.
     */
    static public final void applyRequestOptions(CaptureRequest.Builder builder, Map options) {
        options.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
            setRequestOption(builder, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Keys that are not a CaptureRequest.Key are skipped silently. An IllegalArgumentException
     * from builder.set is logged and swallowed, so applyRequestOptions goes on with the next
     * entry; other exceptions propagate.
     */
    static public final void setRequestOption(CaptureRequest.Builder builder, Object key, Object value) {
        CaptureRequest.Key requestKey = null;
        if (!(key instanceof CaptureRequest.Key)) {
            key = null;
        }
        if (((CaptureRequest.Key) key) != null && (key instanceof CaptureRequest.Key)) {
            requestKey = (CaptureRequest.Key) key;
        }
        if (requestKey != null) {
            try {
                builder.set(requestKey, value);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Failed to set [" + requestKey.getName() + ": " + value + "] on CaptureRequest.Builder", e);
            }
        }
    }

    /**
     * Returns [1, 1] when the range is missing and null when reading it throws AssertionError.
     * Otherwise it returns the raw range with each bad end replaced by 1. Example: a raw range of
     * [0, 10] gives [1, 10], and [-2, 8] gives [1, 8].
     */
    static public final Range getZoomRatioRange(v.CameraMetadata characteristics) {
        Float defaultRatio = 1.0f;
        try {
            CameraCharacteristics.Key<Range<Float>> key = CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
            Range rangeRaw = (Range) ((Camera2CameraMetadata) characteristics).get(key);
            if (rangeRaw == null) {
                if (isWarnLoggable()) {
                    Log.w(TAG, "Failed to read CONTROL_ZOOM_RATIO_RANGE for " + v.CameraIds.toLogString(((Camera2CameraMetadata) characteristics).cameraId) + "!");
                }
                return new Range<>(defaultRatio, defaultRatio);
            }
            Float lower;
            float veryCloseToZeroLower = Math.abs(((Number) rangeRaw.getLower()).floatValue());
            // A magnitude below twice its own ulp holds only for 0 and the smallest positive
            // float, since any larger float exceeds its ulp many times over; negative values are
            // caught by the second test.
            if (veryCloseToZeroLower < Math.ulp(veryCloseToZeroLower) * 2.0d || ((Number) rangeRaw.getLower()).floatValue() < 0.0f) {
                if (isWarnLoggable()) {
                    Log.w(TAG, "Invalid lower zoom range detected: " + rangeRaw.getLower());
                }
                lower = defaultRatio;
            } else {
                lower = (Float) rangeRaw.getLower();
            }
            Float upper;
            float veryCloseToZeroUpper = Math.abs(((Number) rangeRaw.getUpper()).floatValue());
            if (veryCloseToZeroUpper < Math.ulp(veryCloseToZeroUpper) * 2.0d || ((Number) rangeRaw.getUpper()).floatValue() < 0.0f) {
                if (isWarnLoggable()) {
                    Log.w(TAG, "Invalid upper zoom range detected: " + rangeRaw.getUpper());
                }
                upper = defaultRatio;
            } else {
                upper = (Float) rangeRaw.getUpper();
            }
            return new Range<>(lower, upper);
        } catch (AssertionError assertionError) {
            // The quirk lookup only picks the log level: devices with the quirk log at debug and
            // others log at error. Both then log a warning and return null.
            if (p.DeviceQuirks.getInstance().get(ControlZoomRatioRangeAssertionErrorQuirk.class) != null) {
                if (isDebugLoggable(TAG)) {
                    Log.d(TAG, "Device is known to throw an exception while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE. " + "CONTROL_ZOOM_RATIO_RANGE is not supported. " + "[Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "].");
                }
            } else if (isErrorLoggable()) {
                Log.e(TAG, "Exception thrown while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE on devices not known to throw exceptions during this operation. " + "Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "]. CONTROL_ZOOM_RATIO_RANGE is not available.", assertionError);
            }
            if (isWarnLoggable()) {
                Log.w(TAG, "AssertionError: failed to get CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE", assertionError);
            }
            return null;
        }
    }

    /**
     * Never returns null. A missing value is logged at warn level and replaced by a fixed 4000 by
     * 3000 rectangle at the origin.
     */
    static public final Rect getSensorActiveArraySize(v.CameraMetadata characteristics) {
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        Camera2CameraMetadata cameraCharacteristics = (Camera2CameraMetadata) characteristics;
        Rect rectRaw = (Rect) cameraCharacteristics.get(key);
        if (rectRaw != null) {
            return rectRaw;
        }
        if (isWarnLoggable()) {
            Log.w(TAG, "Failed to read " + "SENSOR_INFO_ACTIVE_ARRAY_SIZE" + " for " + v.CameraIds.toLogString(cameraCharacteristics.cameraId) + "!");
        }
        return new Rect(0, 0, 4000, 3000);
    }

    /**
     * Example: Rational(1, 2) returns false, while Rational.ZERO, Rational.NaN and either infinity
     * return true.
     */
    static public final boolean isInvalidRational(Rational rational) {
        return lang.Equality.areEqual(rational, Rational.NaN) || lang.Equality.areEqual(rational, Rational.ZERO) || lang.Equality.areEqual(rational, Rational.NEGATIVE_INFINITY) || lang.Equality.areEqual(rational, Rational.POSITIVE_INFINITY);
    }

    /**
     * The vendor test passes if either Build.MANUFACTURER or Build.BRAND matches, ignoring case.
     * Only then is Build.DEVICE compared against the one device name, also ignoring case.
     */
    static public boolean isProblematicSamsungDevice() {
        String vendor = Build.MANUFACTURER;
        if (!vendor.equalsIgnoreCase("Samsung")) {
            vendor = Build.BRAND;
            if (!vendor.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        return f8.Strings.equalsIgnoreCase(Build.DEVICE, "m55xq");
    }

    /**
     * Keeps only options whose token is a CaptureRequest.Key and whose stored value is non-null.
     * LinkedHashMap keeps them in listOptions order, and the result can be passed straight to
     * applyRequestOptions.
     */
    static public final LinkedHashMap toCaptureRequestMap(Config config) {
        LinkedHashMap result = new LinkedHashMap();
        for (i0.ConfigOption option : (Set<i0.ConfigOption>) config.listOptions()) {
            Object tag = option.token;
            CaptureRequest.Key key = tag instanceof CaptureRequest.Key ? (CaptureRequest.Key) tag : null;
            if (key != null) {
                Object value = config.retrieveOption(option);
                if (value != null) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    /**
     * The id is the key name behind a fixed prefix, so two options made for the same key get equal
     * ids. The key itself is kept as the token that toCaptureRequestMap reads back.
     */
    static public final i0.ConfigOption createCaptureOption(CaptureRequest.Key key) {
        String valueOf = "camera2.captureRequest.option." + key.getName();
        return new i0.ConfigOption(valueOf, Object.class, key);
    }

    /**
     * Each channel name is paired with a fixed index passed to PreviewHandler. Reordering or adding blocks
     * must keep each name and index together. With a null api every channel is still created and
     * given a null handler.
     */
    static public void setUpPreviewApi(w6.BinaryMessenger binaryMessenger, b3.PreviewApi api) {
        // Without an api there is no registrar to supply a codec, so a fresh one is built.
        w6.MessageCodec codec = api != null ? ((CameraRegistrar) api.registrar).getCodec() : new unnamed.StandardMessageCodec(1);
        BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_defaultConstructor", codec, null, 20, false);
        if (api != null) {
            channel.setMessageHandler(new PreviewHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        BasicMessageChannel channel2 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setSurfaceProvider", codec, null, 20, false);
        if (api != null) {
            channel2.setMessageHandler(new PreviewHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        BasicMessageChannel channel3 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.releaseSurfaceProvider", codec, null, 20, false);
        if (api != null) {
            channel3.setMessageHandler(new PreviewHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        BasicMessageChannel channel4 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.getResolutionInfo", codec, null, 20, false);
        if (api != null) {
            channel4.setMessageHandler(new PreviewHandler(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
        BasicMessageChannel channel5 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setTargetRotation", codec, null, 20, false);
        if (api != null) {
            channel5.setMessageHandler(new PreviewHandler(api, 4));
        } else {
            channel5.setMessageHandler(null);
        }
        BasicMessageChannel channel6 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.surfaceProducerHandlesCropAndRotation", codec, null, 20, false);
        if (api != null) {
            channel6.setMessageHandler(new PreviewHandler(api, 5));
            return;
        }
        channel6.setMessageHandler(null);
    }

    /**
     * Follows the same pattern as setUpPreviewApi over three channels, with handler indexes 0 to
     * 2.
     */
    static public void setUpCameraCharacteristicsApi(w6.BinaryMessenger binaryMessenger, b7.CameraCharacteristicsApi api) {
        w6.MessageCodec codec = api != null ? api.registrar.getCodec() : new unnamed.StandardMessageCodec(1);
        BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.infoSupportedHardwareLevel", codec, null, 20, false);
        if (api != null) {
            channel.setMessageHandler(new CameraCharacteristicsHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        BasicMessageChannel channel2 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.sensorOrientation", codec, null, 20, false);
        if (api != null) {
            channel2.setMessageHandler(new CameraCharacteristicsHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        BasicMessageChannel channel3 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.controlAvailableVideoStabilizationModes", codec, null, 20, false);
        if (api != null) {
            channel3.setMessageHandler(new CameraCharacteristicsHandler(api, 2));
            return;
        }
        channel3.setMessageHandler(null);
    }

    static public void setUpSslCertificateApi(w6.BinaryMessenger binaryMessenger, j7.SslCertificateApi api) {
        c1.ProxyApiRegistrar registrar;
        w6.MessageCodec codec;
        // The registrar's codec is used only when both api and its registrar are present. The
        // handlers below depend on api alone, so a non-null api with a null registrar still gets
        // handlers over the fallback codec.
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new unnamed.StandardMessageCodec(5);
        }
        BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedBy", codec, null, 20, false);
        if (api != null) {
            channel.setMessageHandler(new SslCertificateHandler(api, 0));
        } else {
            channel.setMessageHandler(null);
        }
        BasicMessageChannel channel2 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedTo", codec, null, 20, false);
        if (api != null) {
            channel2.setMessageHandler(new SslCertificateHandler(api, 1));
        } else {
            channel2.setMessageHandler(null);
        }
        BasicMessageChannel channel3 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotAfterMsSinceEpoch", codec, null, 20, false);
        if (api != null) {
            channel3.setMessageHandler(new SslCertificateHandler(api, 2));
        } else {
            channel3.setMessageHandler(null);
        }
        BasicMessageChannel channel4 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotBeforeMsSinceEpoch", codec, null, 20, false);
        if (api != null) {
            channel4.setMessageHandler(new SslCertificateHandler(api, 3));
        } else {
            channel4.setMessageHandler(null);
        }
        BasicMessageChannel channel5 = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getX509Certificate", codec, null, 20, false);
        if (api != null) {
            channel5.setMessageHandler(new SslCertificateHandler(api, 4));
            return;
        }
        channel5.setMessageHandler(null);
    }

    // Scales the 32-bit wrapped difference of the timestamps by 1000000 / clockRate and adds it to the base.
    static public long adjustTimestamp(long baseTime, long timestamp, long baseTimestamp, int clockRate) {
        // Subtraction binds tighter than &, so the difference is masked to 32 bits before scaling.
        // Example: baseTimestamp 0xFFFFFFF0 and timestamp 0x10 give 32 rather than a negative
        // number. At clockRate 90000, a difference of 90000 ticks adds exactly 1000000 to
        // baseTime.
        return baseTime + m2.Util.scaleLargeValue(timestamp - baseTimestamp & 0xffffffffL, 1000000L, clockRate, RoundingMode.DOWN);
    }

    /**
     * Searches depth-first, testing a view before its children and stopping at the first match. A
     * null view, including a null child, yields false.
     */
    static public boolean containsMatchingView(View view, k7.ViewPredicate predicate) {
        if (view == null) {
            return false;
        }
        if (predicate.test(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsMatchingView(group.getChildAt(i), predicate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until an Activity appears. Returns
     * null for a null context or when the chain ends at a context that is neither an Activity nor
     * a wrapper.
     */
    static public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * When there is no cache key, the title falls back to the reference resolved against the first
     * base URL, so such a representation must have at least one base URL. start and length come
     * straight from rangedUri.
     */
    static public o2.DataSpec buildMediaRequest(u2.Representation representation, String baseUrl, u2.RangedUri rangedUri, int flags) {
        Uri uri = m2.UriUtil.resolveToUri(baseUrl, rangedUri.referenceUri);
        long start = rangedUri.start;
        long length = rangedUri.length;
        String name = representation.getCacheKey();
        String title = name == null ? m2.UriUtil.resolveToUri(((u2.BaseUrl) representation.baseUrls.get(0)).url, rangedUri.referenceUri).toString() : name;
        android.support.v4.media.session.Preconditions.checkNotNull(uri, "The uri must be set.");
        return new o2.DataSpec(uri, 1, null, ImmutableMaps.EMPTY, start, length, title, flags);
    }

    /**
     * With no earlier throwable, a close failure propagates to the caller through sneakyThrow;
     * with one, the close failure is only recorded against it. A null closeable does nothing.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable throwable) {
        try {
            if (closeable != null) {
                if (throwable == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // The close failure is handed to c0.Exceptions.addSuppressed with the earlier throwable
                    // and not thrown. Rethrowing the earlier throwable is left to the caller.
                    c0.Exceptions.addSuppressed(throwable, closeException);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps each single-bit flag from 1 to 512 to its bit position, so 16 gives 4 and 512 gives 9.
     * Combined or other values, such as 3 or 0, go to x2.Arguments.throwIllegal.
     */
    static public int mapFlagToIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                x2.Arguments.throwIllegal(r.StringConcat.concat("type needs to be >= FIRST and <= LAST, type=", type));
                return 0;
        }
    }

    /**
     * Does nothing when no Activity is reachable from context. Bounds come from the maximum window
     * metrics on API 30 and above, or from the default display's real size below that; any
     * throwable is rethrown through sneakyThrow.
     */
    static public void updateDisplaySize(Context context, m6.EngineHolder holder) {
        try {
            Context activity = findActivity(context);
            if (activity != null) {
                int sdk = Build.VERSION.SDK_INT;
                Rect bounds;
                if (sdk >= 30) {
                    bounds = activity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
                } else {
                    Object systemService = activity.getSystemService("window");
                    Display display = ((WindowManager) systemService).getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    bounds = new Rect(0, 0, point.x, point.y);
                }
                WindowInsetsCompat insets;
                if (sdk >= 30) {
                    insets = q5.WindowInsetsReader.INSTANCE.currentWindowInsets(activity);
                } else {
                    insets = (sdk >= 36 ? new BuilderImpl36()
                            : sdk >= 35 ? new BuilderImpl35()
                            : sdk >= 34 ? new BuilderImpl34()
                            : sdk >= 31 ? new BuilderImpl31() : sdk >= 30 ? new y1.BuilderImpl30() : sdk >= 29 ? new y1.BuilderImpl29() : new y1.BuilderImpl()).build();
                }
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                // Bounds are checked before use, so an inverted rectangle goes to
                // Arguments.throwIllegal instead of reaching the engine. Example: bounds (0, 0,
                // 1080, 2400) pass width 1080 and height 2400 along with the display density.
                if (left <= right) {
                    if (top <= bottom) {
                        float width = new Rect(left, top, right, bottom).width();
                        float height = new Rect(left, top, right, bottom).height();
                        // Density is read from the resources of the context passed in, not from
                        // the Activity found above.
                        float density = context.getResources().getDisplayMetrics().density;
                        holder.engine.updateDisplayMetrics(0, width, height, density);
                        return;
                    }
                    Arguments.throwIllegal(StringConcat.concat(top, bottom, "top must be less than or equal to bottom, top: ", ", bottom: "));
                    return;
                }
                Arguments.throwIllegal(StringConcat.concat(left, right, "Left must be less than or equal to right, left: ", ", right: "));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Links the completer and the future in both directions and sets the resolver's class as the
     * default tag, which a non-null result of attachCompleter replaces. An Exception from
     * attachCompleter is stored on the future with setError, so the caller gets a future rather
     * than a throw; an Error is not caught.
     */
    static public futures.CompleterFuture executeTask(m1.Resolver resolver) {
        futures.FutureCompleter completer = new futures.FutureCompleter();
        completer.settable = new futures.SettableResult();
        futures.CompleterFuture future = new futures.CompleterFuture(completer);
        completer.future = future;
        completer.tag = resolver.getClass();
        try {
            Object tag = resolver.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
            }
            return future;
        } catch (Exception exception) {
            future.setError(exception);
            return future;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The declared RuntimeException return type only lets callers write throw sneakyThrow(...)
        // so the compiler sees the path end.
        throw (T) thrown;
    }
}
