/*
 * Provides an abstract base for a query object that forwards its output calls to a delegate sink
 * and reads its statement data from named parameters, plus a wide set of unrelated static helpers.
 * The helpers cover device-model checks read from the Build fields, registration of named message
 * channels on a Messenger, a trial bind of camera use cases, reflection-based tracing and
 * display-listener lookups, structural equality over arrays, lists and maps, and small conversion
 * and validation routines. Most of the helpers are self-contained. The shared static state is the
 * cached reflection fields used by isTraceEnabled and pigeonContext, which must be assigned before
 * simulateAddUseCases is called or that method only reports a failed state check.
 */
package plugin.common.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.display.DisplayManager;
import android.media.ImageWriter;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.support.v4.media.session.Preconditions;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;

import adapter.AdapterConfig;
import adapter.BindResult;
import adapter.UseCaseAdapter;
import adapter.UseCaseBindException;

import camera.CameraHandle;
import camera.CameraIdSource;
import camera.CameraInfoAdapter;
import camera.CameraRegistry;
import camera.CameraSettings;
import camera.CameraThreads;
import camera.UseCaseController;

import characteristics.CameraCharacteristicsAdapter;

import check.Checks;

import compat.CharacteristicsProvider;
import compat.ImageFormatEntry;
import compat.StreamFormat;

import context.ContextElement;
import context.ContextKey;
import context.ElementContext;
import context.EmptyElementContext;

import core.DefaultExecutor;
import core.TextFormat;

import dynamicrange.DynamicRangeCompat;

import equality.Equality;

import feature.FeatureGroup;

import function.CombineFunction;

import imagewriter.ImageReleaseListener;

import camera.util.CameraUtils;

import media.ImageWriterFactory;

import messaging.Codec;
import messaging.Messenger;

import operation.Sink;

import outcome.FailureResult;

import pigeon.FocusMeteringActionData;
import pigeon.FocusMeteringActionHandler;
import pigeon.PigeonChannel;
import pigeon.ResolutionStrategyData;
import pigeon.ResolutionStrategyHandler;

import query.RawQuery;

import range.IndexRange;
import range.IndexRangeIterator;

import rangeprofile.DynamicRangeProfilesWrapper;
import rangeprofile.DynamicRanges;

import recorder.WebViewInstance;

import support.CameraContext;
import support.StringFormat;

import text.TextUtil;

import tracing.TraceSupport;

import unnamed.DefaultCodec;

import usecase.UseCaseSelection;

import webview.WebViewData;
import webview.WebViewMessageHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Subclasses supply the delegate, the parameter lookup and the statement label. The class then
 * builds the query, the noResult flag and the text form from the "sql", "arguments" and "noResult"
 * parameters.
 */
public abstract class SqlQueryBase implements Sink {
    public static volatile Handler mainHandler;
    /**
     * Holds the tag value read by reflection in isTraceEnabled. It is valid only once
     * isTagEnabledMethod has been assigned, because both are set in the same lazy step and the tag
     * is written first.
     */
    public static long traceTag;
    /**
     * isTagEnabledMethod is cached after the first lookup on older platforms, so the reflection
     * runs at most once per successful lookup.
     */
    public static Method isTagEnabledMethod, traceBeginMethod, traceCounterMethod;
    public static Method traceEndMethod;
    /**
     * Supplies the camera registry, context and configuration objects that simulateAddUseCases
     * reads. It must be set before that method runs.
     */
    public static PigeonChannel pigeonContext;

    /**
     * Target of record and write. Every output call on this object is passed through to the
     * returned sink unchanged.
     */
    public abstract Sink getDelegate();

    /**
     * Looked up by key, with "sql", "arguments" and "noResult" as the keys used here. Callers cast
     * the result, so a value of the wrong type fails with a ClassCastException at the point of
     * use.
     */
    public abstract Object getParameter(String key);

    /**
     * Used only as the leading word of toString.
     */
    public abstract String getStatement();

    public abstract boolean hasRows();

    /**
     * Fixed at 4, so the switch in toString always takes its first branch.
     */
    public final int queryKind = 4;


    @Override
    public void record(Object obj) {
        // Pure forwarding with no buffering: each call reaches the delegate immediately and in
        // order.
        getDelegate().record(obj);
    }

    @Override
    public void write(Object obj, String str) {
        getDelegate().write(obj, str);
    }

    /**
     * Matches when either the manufacturer or the brand string equals the expected name, ignoring
     * case, and the model starts with the given prefix. A device that reports the name only as its
     * brand still matches.
     */
    public static boolean isSamsungGalaxyA53() {
        String manufacturer = Build.MANUFACTURER;
        // Forces a NullPointerException here if the platform reports no manufacturer, rather than
        // inside the comparison.
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String model = Build.MODEL;
        model.getClass();
        // Any model string with this prefix matches, so regional variants with extra suffix
        // characters are included.
        return TextUtil.startsWith(model, "SM-A536", false);
    }

    /**
     * Uses the same manufacturer-or-brand test, but identifies the device by its device codename
     * instead of the model. Either of the two codenames, ignoring case, is accepted.
     */
    public static boolean isSamsungGta8() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String device = Build.DEVICE;
        return "gta8".equalsIgnoreCase(device) || "gta8wifi".equalsIgnoreCase(device);
    }

    /**
     * Manufacturer-or-brand test followed by an exact, case-insensitive model match. Unlike the
     * prefix check above, a model with a suffix does not match.
     */
    public static boolean isVivo1805() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Vivo")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Vivo")) {
                return false;
            }
        }
        return "vivo 1805".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Removes the element if it is the one keyed by contextKey. A match yields the empty context,
     * and any other key returns the element unchanged.
     */
    public static ElementContext filterElementOrDefault(ContextElement contextElement, ContextKey contextKey) {
        contextKey.getClass();
        return Equality.areEqual(contextElement.getKey(), contextKey) ? EmptyElementContext.INSTANCE : contextElement;
    }

    /**
     * Merges element into an existing context. An empty context short-circuits to the element
     * itself, which avoids building a wrapper around nothing.
     */
    public static ElementContext combineWith(ContextElement element, ElementContext coroutineContext) {
        coroutineContext.getClass();
        if (coroutineContext != EmptyElementContext.INSTANCE) {
            // Folds over the context's elements starting from element, with the combining rule
            // chosen by CombineFunction's argument.
            return (ElementContext)
                    coroutineContext.fold(element, new CombineFunction(8));
        }
        return element;
    }

    /**
     * Registers one channel per builder operation on the messenger, six in all. Passing null
     * focusMeteringActionData clears the handler on each of the same channel names, which
     * unregisters them with one call.
     */
    public static void setUpFocusMeteringActionChannel(Messenger binaryMessenger, FocusMeteringActionData focusMeteringActionData) {
        PigeonChannel camera_android_cameraxChannel;
        Codec messageCodec;
        binaryMessenger.getClass();
        // The codec comes from the data's own factory when available. Otherwise a default codec is
        // used, so even the clearing path builds channels with a valid codec.
        if (focusMeteringActionData != null) {
            messageCodec = focusMeteringActionData.codecFactory.create();
        } else {
            messageCodec = new DefaultCodec(1);
        }
        final FocusMeteringActionData fmaData = focusMeteringActionData;
        // Each channel is keyed by its full name. The handler index passed below selects which
        // operation the handler performs, so an index must stay paired with its name.
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.pigeon_defaultConstructor", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 0));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.withMode", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 1));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPoint", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 2));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPointWithMode", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 3));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.disableAutoCancel", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 4));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.build", messageCodec, null, 20, false);
        if (fmaData != null) {
            camera_android_cameraxChannel.setMessageHandler(new FocusMeteringActionHandler(fmaData, 5));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
    }

    /**
     * Same pattern as the focus-metering setup for the four resolution-strategy operations: a
     * handler per name when data is present, or a cleared handler for each name when it is null.
     */
    public static void setUpResolutionStrategyChannel(Messenger binaryMessenger, ResolutionStrategyData resolutionStrategyData) {
        PigeonChannel camera_android_cameraxChannel;
        Codec messageCodec;
        binaryMessenger.getClass();
        if (resolutionStrategyData != null) {
            messageCodec = resolutionStrategyData.codecFactory.create();
        } else {
            messageCodec = new DefaultCodec(1);
        }
        final ResolutionStrategyData rsData = resolutionStrategyData;
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_defaultConstructor", messageCodec, null, 20, false);
        if (rsData != null) {
            // Passes the parameter directly rather than the final copy, but both refer to the same
            // object.
            camera_android_cameraxChannel.setMessageHandler(new ResolutionStrategyHandler(resolutionStrategyData, 0));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.highestAvailableStrategy", messageCodec, null, 20, false);
        if (rsData != null) {
            camera_android_cameraxChannel.setMessageHandler(new ResolutionStrategyHandler(rsData, 1));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.getBoundSize", messageCodec, null, 20, false);
        if (rsData != null) {
            camera_android_cameraxChannel.setMessageHandler(new ResolutionStrategyHandler(rsData, 2));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
        camera_android_cameraxChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.getFallbackRule", messageCodec, null, 20, false);
        if (rsData != null) {
            camera_android_cameraxChannel.setMessageHandler(new ResolutionStrategyHandler(rsData, 3));
        } else {
            camera_android_cameraxChannel.setMessageHandler(null);
        }
    }

    /**
     * Registers the WebView operations by name, or clears all of them when webViewData is null.
     */
    public static void setUpWebViewChannel(Messenger messenger, WebViewData webViewData) {
        messenger.getClass();
        WebViewInstance instance;
        PigeonChannel channelX;
        Codec codec;

        // The codec comes from the data's WebView instance. If either the data or its instance is
        // null, a default codec is used, so a data object without an instance still registers
        // handlers but with the default codec.
        if (webViewData != null && (instance = webViewData.webView) != null) {
            codec = instance.createCodec();
        } else {
            codec = new DefaultCodec(5);
        }

        // Copied to a final local so the handler-or-null choice reads the same reference for every
        // channel below.
        final WebViewData webViewData1 = webViewData;
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 0));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.settings", codec, null, 20, false);
        if (webViewData1 != null) {
            // Handler indices are not in channel order: settings uses 2 while the default
            // constructor uses 0 and setDownloadListener uses 1. Each index has to match the
            // operation the handler dispatches for that name.
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 2));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadData", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 6));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 7));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 8));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 9));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 10));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 12));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 13));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goBack", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 14));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goForward", codec, null, 20, false);
        if (webViewData1 != null) {
            // goForward takes 11 and sits between goBack at 14 and reload at 15. Renumbering by
            // position here would route calls to the wrong operation.
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 11));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.reload", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 15));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 16));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 17));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 18));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 19));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 20));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 21));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 22));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener", codec, null, 20, false);
        if (webViewData1 != null) {
            // Indices 1, 3, 4 and 5 are registered last, for setDownloadListener,
            // setWebChromeClient, setBackgroundColor and destroy.
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 1));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 3));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 4));
        } else {
            channelX.setMessageHandler(null);
        }
        channelX = new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebView.destroy", codec, null, 20, false);
        if (webViewData1 != null) {
            channelX.setMessageHandler(new WebViewMessageHandler(webViewData1, 5));
        } else {
            channelX.setMessageHandler(null);
        }
    }

    /**
     * Checks whether the given use cases could be bound alongside the camera's current ones
     * without binding them for real. Success returns normally and failure surfaces as
     * UseCaseBindException. The adapter is local to this call.
     */
    public static final void simulateAddUseCases(CameraIdSource cameraIdSource, UseCaseSelection useCaseSelection, FeatureGroup featureGroup) throws UseCaseBindException {
        BindResult bindUseCaseGroup;
        PigeonChannel pigeonChannel = pigeonContext;
        // A null context skips everything and reaches the state check at the end.
        if (pigeonChannel != null) {
            CameraRegistry cameraRegistry = (CameraRegistry) pigeonChannel.cameraRegistry;
            String cameraId = cameraIdSource.getCameraId();
            cameraId.getClass();
            // Looks up the camera by the id from cameraIdSource. The id is null-checked first so a
            // missing id fails before the registry call.
            CameraHandle camera = cameraRegistry.getCamera(cameraId);
            // Builds a fresh adapter for this camera from the configuration objects held by
            // pigeonContext. It is discarded when the method returns.
            UseCaseAdapter cameraUseCaseAdapter = new UseCaseAdapter(camera, null,
                    new CameraInfoAdapter(camera.getCameraInfo(), CameraThreads.EXECUTOR), null,
                    DefaultExecutor.INSTANCE, DefaultExecutor.INSTANCE,
                    (CameraContext) pigeonChannel.cameraContext,
                    (AdapterConfig) pigeonChannel.cameraXConfig,
                    (CameraSettings) pigeonChannel.cameraConfig);
            synchronized (cameraUseCaseAdapter.lock) {
            }
            // The session use cases and frame rate range are copied from the selection under the
            // adapter's lock, the same lock that guards the binding step below.
            synchronized (cameraUseCaseAdapter.lock) {
                cameraUseCaseAdapter.sessionUseCases = (List) useCaseSelection.sessionUseCases;
            }
            synchronized (cameraUseCaseAdapter.lock) {
            }
            synchronized (cameraUseCaseAdapter.lock) {
                cameraUseCaseAdapter.frameRateRange = (android.util.Range) useCaseSelection.frameRateRange;
            }
            // These use cases are added on top of what the adapter already holds.
            List list = (List) useCaseSelection.useCasesToAdd;
            CameraUtils.debug("CameraUseCaseAdapter",
                    "simulateAddUseCases: appUseCasesToAdd = " + list + ", featureGroup = " + featureGroup);
            // Refreshes each controller with the adapter's session configuration before binding.
            // The secondary controller is optional.
            synchronized (cameraUseCaseAdapter.lock) {
                cameraUseCaseAdapter.primaryController.updateConfig(cameraUseCaseAdapter.sessionConfig);
                UseCaseController useCaseController = cameraUseCaseAdapter.secondaryController;
                if (useCaseController != null) {
                    useCaseController.updateConfig(cameraUseCaseAdapter.sessionConfig);
                }
                // The LinkedHashSet keeps the existing use cases first, in their order, and drops
                // any added use case that is already present.
                LinkedHashSet linkedHashSet = new LinkedHashSet(cameraUseCaseAdapter.useCases);
                linkedHashSet.addAll(list);
                // Computes a per-use-case map for the feature group. It must be cleared
                // afterwards, which the finally block guarantees.
                HashMap computeUseCaseMap =
                        UseCaseAdapter.computeUseCaseMap(linkedHashSet, featureGroup);
                try {
                    boolean hasSecondary = cameraUseCaseAdapter.secondaryController != null;
                    // The second argument tells the bind whether a secondary controller exists.
                    bindUseCaseGroup =
                            cameraUseCaseAdapter.bindUseCases(linkedHashSet, hasSecondary);
                } catch (IllegalArgumentException e) {
                    // Argument errors from the bind are rewrapped so callers see a single checked
                    // exception type.
                    throw new UseCaseBindException(e);
                } finally {
                    // Runs on success and on failure, so the map state from computeUseCaseMap
                    // never outlives the call.
                    UseCaseAdapter.clearUseCaseMap(computeUseCaseMap);
                }
            }
            return;
        }
        // Reached only when pigeonContext is null.
        Checks.checkState("mCameraUseCaseAdapterProvider must be initialized first!");
    }

    /**
     * Pairs with wrapThrowable. A FailureResult has its stored cause thrown, and any other object,
     * including null, passes through silently.
     */
    public static final void rethrowIfFailure(Object obj) {
        if (obj instanceof FailureResult) {
            // sneakyThrow throws the cause as is, so a checked exception escapes without being
            // declared and without being wrapped.
            throw sneakyThrow(((FailureResult) obj).cause);
        }
    }

    /**
     * Returns the string unchanged when it has at most 127 characters. Otherwise it returns the
     * first 127: a 200-character input yields characters 0 to 126. A null input throws on the
     * length call.
     */
    public static String truncateTo127Chars(String str) {
        String packageName = null;
        if (str.length() <= 127) {
            packageName = str;
        }
        // A null packageName marks the over-long case, the only case where substring is needed.
        return packageName == null ? str.substring(0, 127) : packageName;
    }

    /**
     * Collects the display listeners registered with the DisplayManager by reading its internal
     * fields. From API 28 onwards it returns an empty list without trying.
     */
    public static ArrayList getDisplayListeners(DisplayManager displayManager) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new ArrayList();
        }
        try {
            // Reads the manager's global instance, then that instance's listener list. Both fields
            // are private, hence setAccessible.
            Field declaredField = DisplayManager.class.getDeclaredField("mGlobal");
            declaredField.setAccessible(true);
            Object global = declaredField.get(displayManager);
            Field listenersField = global.getClass().getDeclaredField("mDisplayListeners");
            listenersField.setAccessible(true);
            ArrayList delegates = (ArrayList) listenersField.get(global);
            ArrayList listeners = new ArrayList();
            Field field = null;
            // Each entry in the list is a delegate wrapping one listener. The listener is read
            // from the delegate's mListener field.
            for (Object delegate : delegates) {
                // The field is looked up once from the first delegate and reused, which assumes
                // every delegate has the same class. getField finds only public fields, including
                // inherited ones.
                if (field == null) {
                    Field listenerField = delegate.getClass().getField("mListener");
                    listenerField.setAccessible(true);
                    field = listenerField;
                }
                // An empty delegate list returns an empty result without any field lookup.
                listeners.add((DisplayManager.DisplayListener) field.get(delegate));
            }
            return listeners;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("DisplayListenerProxy",
                    "Could not extract WebView's display listeners. " + e);
            return new ArrayList();
        }
    }

    /**
     * Sets obj over start to end, first removing spans of the same class that already cover
     * exactly that range with flag value 33. Repeated calls then do not stack duplicate spans.
     */
    public static void setSpanReplacing(SpannableStringBuilder spannableStringBuilder, Object obj, int start, int end) {
        // getSpans returns every span of obj's class that overlaps the range, so the exact start,
        // end and flag checks below narrow the list to identical placements.
        for (Object span : spannableStringBuilder.getSpans(start, end, obj.getClass())) {
            if (spannableStringBuilder.getSpanStart(span) == start) {
                if (spannableStringBuilder.getSpanEnd(span) == end && spannableStringBuilder.getSpanFlags(span) == 33) {
                    spannableStringBuilder.removeSpan(span);
                }
            }
        }
        // The new span is always added with flag 33, matching the flag test above, so it is itself
        // replaced on the next call with the same range.
        spannableStringBuilder.setSpan(obj, start, end, 33);
    }

    /**
     * Accepts only 0 to 255 and returns the low byte. For example, 200 becomes the byte value -56.
     */
    public static byte longToByteChecked(long value) {
        // Shifting right by 8 leaves zero only for values 0 to 255. A negative value keeps its
        // sign bits under the arithmetic shift, so -1 is rejected, as is 256.
        Preconditions.checkArgument(value >> 8 == 0, "out of range: %s", value);
        return (byte) value;
    }

    /**
     * Opens an image writer on the surface and attaches a release listener that runs on handler.
     * The listener is returned, carrying the writer and the stream index, and handler must be
     * non-null.
     */
    public static ImageReleaseListener createImageWriter(Surface surface, int index, StreamFormat streamFormat, Handler handler) {
        ImageWriter imageWriter;
        handler.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        int format = streamFormat.id;
        // Only API 29 and later create the writer with an explicit format.
        if (sdkInt >= 29) {
            imageWriter = ImageWriterFactory.create(format, surface);
            imageWriter.getClass();
        } else {
            // On older platforms the requested format cannot be passed, so the warning records the
            // format and the input index that are being ignored.
            Log.w("CXCP", "Ignoring format (" + StreamFormat.describe(format) + ") for " + ("Input-" + index) + ". Android " + sdkInt + " does not support creating ImageWriters with formats. This may lead to unexpected behaviors.");
            // The second argument is the writer's maximum image count, here a single image.
            imageWriter = ImageWriter.newInstance(surface, 1);
            imageWriter.getClass();
        }
        ImageReleaseListener imageReleaseListener = new ImageReleaseListener(imageWriter, index);
        // Release callbacks arrive on the handler's thread.
        imageWriter.setOnImageReleasedListener(imageReleaseListener, handler);
        return imageReleaseListener;
    }

    /**
     * Wraps a non-null throwable as a failure value that rethrowIfFailure can later unwrap and
     * throw.
     */
    public static final FailureResult wrapThrowable(Throwable th) {
        th.getClass();
        return new FailureResult(th);
    }

    /**
     * Compares values structurally. Arrays of byte, int, long and double compare element by
     * element, Object arrays and lists compare recursively by position, and maps compare
     * recursively by key. Everything else falls back to Equality.areEqual.
     */
    public static boolean deepEquals(Object a, Object b) {
        // Primitive arrays match only arrays of the same element type. A byte[] against an int[]
        // is not an Object[], List or Map, so it falls through to Equality.areEqual.
        if ((a instanceof byte[]) && (b instanceof byte[])) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if ((a instanceof int[]) && (b instanceof int[])) {
            return Arrays.equals((int[]) a, (int[]) b);
        }
        if ((a instanceof long[]) && (b instanceof long[])) {
            return Arrays.equals((long[]) a, (long[]) b);
        }
        if ((a instanceof double[]) && (b instanceof double[])) {
            return Arrays.equals((double[]) a, (double[]) b);
        }
        // The Object[] branch also covers nested arrays: each element pair is compared through
        // this method again.
        if ((a instanceof Object[]) && (b instanceof Object[])) {
            Object[] firstArray = (Object[]) a;
            Object[] secondArray = (Object[]) b;
            // Differing lengths fail early, so the index walk below never goes out of bounds on
            // either array.
            if (firstArray.length != secondArray.length) {
                return false;
            }
            // The range covers every index from 0 to length - 1. For a length of 0 the range is
            // empty and the method returns true.
            IndexRange intRange = new IndexRange(0, firstArray.length - 1, 1);
            // Walks every index unless the range is an empty collection
            if (!((Object) intRange instanceof Collection) || !((Collection) (Object) intRange).isEmpty()) {
                Iterator arrayIterator = intRange.iterator();
                int index;
                do {
                    IndexRangeIterator intIterator = (IndexRangeIterator) arrayIterator;
                    // Returns true once all indices match. The loop condition stops at the first
                    // index whose elements differ and returns false.
                    if (!intIterator.hasMore) {
                        return true;
                    }
                    index = intIterator.nextInt();
                } while (deepEquals(firstArray[index], secondArray[index]));
                return false;
            }
        } else if ((a instanceof List) && (b instanceof List)) {
            List list = (List) a;
            if (list.size() != ((List) b).size()) {
                return false;
            }
            // The same index walk as the array branch. Two empty lists are equal.
            IndexRange intRange2 = new IndexRange(0, ((Collection) a).size() - 1, 1);
            if (!((Object) intRange2 instanceof Collection) || !((Collection) (Object) intRange2).isEmpty()) {
                Iterator listIterator = intRange2.iterator();
                int index;
                do {
                    IndexRangeIterator intIterator2 = (IndexRangeIterator) listIterator;
                    if (!intIterator2.hasMore) {
                        return true;
                    }
                    index = intIterator2.nextInt();
                } while (deepEquals(list.get(index), ((List) b).get(index)));
                return false;
            }
        } else {
            // Values that are not both maps, including null against anything, are decided by
            // Equality.areEqual.
            if (!(a instanceof Map) || !(b instanceof Map)) {
                return Equality.areEqual(a, b);
            }
            Map map = (Map) a;
            if (map.size() != ((Map) b).size()) {
                return false;
            }
            // Equal sizes plus every key of a being present in b with a matching value means the
            // key sets are the same, so no reverse pass is needed.
            if (!map.isEmpty()) {
                Iterator entryIterator = map.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    // containsKey is checked first so that a key mapped to null in a but absent
                    // from b is not mistaken for a match.
                    if (!((Map) b).containsKey(entry.getKey()) || !deepEquals(entry.getValue(), ((Map) b).get(entry.getKey()))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the camera's dynamic range profiles wrapped for later use. When the platform is
     * below API 33 or the camera reports none, DynamicRanges.DEFAULT is returned instead, so the
     * result is never null.
     */
    public static DynamicRangeCompat getDynamicRangeProfiles(CharacteristicsProvider characteristicsProvider) {
        DynamicRangeCompat dynamicRangeCompat;
        characteristicsProvider.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        DynamicRangeCompat result = null;
        if (sdkInt >= 33) {
            CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES;
            key.getClass();
            // The provider is cast to CameraCharacteristicsAdapter, so any other provider type
            // fails with a ClassCastException on API 33 and later.
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) ((CameraCharacteristicsAdapter) characteristicsProvider).getValue(key);
            if (dynamicRangeProfiles != null) {
                if (sdkInt >= 33) {
                    dynamicRangeCompat = new DynamicRangeCompat(2, new DynamicRangeProfilesWrapper(dynamicRangeProfiles));
                } else {
                    throw new IllegalStateException(StringFormat.format(sdkInt, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. is not supported on API ", " (requires API 33)").toString());
                }
            } else {
                dynamicRangeCompat = null;
            }
            result = dynamicRangeCompat;
        }
        // Both the pre-33 path and the missing-key path leave result null and get the default.
        return result == null ? DynamicRanges.DEFAULT : result;
    }

    /**
     * Linear scan over the known entries that returns the first entry with a matching id, or null
     * when none matches.
     */
    public static ImageFormatEntry findById(int id) {
        for (Object obj : ImageFormatEntry.ENTRIES) {
            if (((ImageFormatEntry) obj).id == id) {
                return (ImageFormatEntry) obj;
            }
        }
        return null;
    }

    /**
     * Looks up an element by key: it returns the element when its key equals contextKey and null
     * otherwise. This is the opposite of filterElementOrDefault, which removes on a match.
     */
    public static ContextElement filterElement(ContextElement contextElement, ContextKey contextKey) {
        contextKey.getClass();
        if (Equality.areEqual(contextElement.getKey(), contextKey)) {
            return contextElement;
        }
        return null;
    }

    /**
     * Returns attr itself when the current theme resolves it to a resource, and defaultValue when
     * it resolves to no resource or does not resolve.
     */
    public static int resolveAttrOrDefault(Context context, int attr, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // A resourceId of 0 means no resource, including the case where resolveAttribute leaves
        // the TypedValue untouched.
        return typedValue.resourceId != 0 ? attr : defaultValue;
    }

    /**
     * Reads the value of a future that must already be complete. The value is returned, or the
     * failure is rethrown unchecked, and any interrupt that arrives during the read is preserved.
     */
    public static Object getFutureResult(Future future) {
        // Because the future is done, get does not block. The loop exists only to retry after an
        // interrupt.
        if (future.isDone()) {
            boolean interrupted = false;
            // An interrupt is remembered and the read retried. The thread's interrupt flag is
            // restored before returning or throwing, so callers still see the interrupt.
            while (true) {
                try {
                    Object value = future.get();
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return value;
                } catch (InterruptedException unused) {
                    interrupted = true;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw sneakyThrow(th);
                }
            }
        } else {
            // A future that is not done is reported through Checks.checkState, and null is
            // returned if that check returns.
            Checks.checkState(TextFormat.format("Future was expected to be done: %s", future));
            return null;
        }
    }

    /**
     * Returns the significand of d as a long with the implicit leading bit restored, discarding
     * sign and exponent. For 1.0 it returns 2^52; for 1.5 it returns 2^52 + 2^51.
     */
    public static long toLongBits(double d) {
        // Rejects only infinities and NaN, whose exponent is 1024. Zero and subnormal values pass.
        Preconditions.checkArgument("not a normal value", isNormalValue(d));
        int exponent = Math.getExponent(d);
        // The mask keeps the low 52 bits of the IEEE 754 encoding, which hold the stored fraction.
        long mantissa = Double.doubleToRawLongBits(d) & 4503599627370495L;
        // An exponent of -1023 marks zero or a subnormal value, which has no implicit leading bit.
        // The fraction is shifted left by one instead, so the smallest positive double gives 2 and
        // zero gives 0.
        if (exponent == -1023) {
            return mantissa << 1;
        }
        // Normal values get the implicit 1 bit at position 52 added above the stored fraction.
        return 4503599627370496L | mantissa;
    }

    /**
     * Math.getExponent is at most 1023 for every finite double, so this is false only for
     * infinities and NaN.
     */
    public static boolean isNormalValue(double d) {
        return Math.getExponent(d) <= 1023;
    }

    /**
     * An exception thrown inside the reflectively called method is unwrapped and rethrown, as is
     * for unchecked causes and wrapped otherwise. Lookup and access failures are only logged at
     * verbose level.
     */
    public static void logReflectionFailure(String str, Exception exc) {
        if (exc instanceof InvocationTargetException) {
            Throwable cause = ((InvocationTargetException) exc).getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
        Log.v("Trace", "Unable to call " + str + " via reflection", exc);
    }

    /**
     * Manufacturer-or-brand test followed by an exact, case-insensitive model match.
     */
    public static boolean isBluStudioX10() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Blu")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Blu")) {
                return false;
            }
        }
        return "studio x10".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Reports whether app tracing is on. API 29 and later use the public support call, and older
     * platforms call the hidden isTagEnabled method by reflection with the cached tag.
     */
    public static final boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceSupport.isEnabled();
        }
        try {
            // The tag field and the method are looked up once and cached in static fields. A
            // failed lookup leaves the method null, so the next call tries again.
            if (isTagEnabledMethod == null) {
                // The tag is read before the method is assigned, so a non-null cached method
                // always has its tag ready.
                traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] parameterTypes = {Long.TYPE};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", parameterTypes);
            }
            Method method = isTagEnabledMethod;
            if (method != null) {
                Object result = method.invoke(null, Long.valueOf(traceTag));
                result.getClass();
                return ((Boolean) result).booleanValue();
            }
            // Reached only if the cached method is still null, and then caught below, so it ends
            // as a logged failure returning false.
            throw new IllegalArgumentException("Required value was null.");
        } catch (Exception e) {
            logReflectionFailure("isTagEnabled", e);
            return false;
        }
    }

    /**
     * Manufacturer-or-brand test followed by an exact, case-insensitive model match.
     */
    public static boolean isItelW6004() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Itel")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Itel")) {
                return false;
            }
        }
        return "itel w6004".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Manufacturer-or-brand test followed by an exact, case-insensitive model match.
     */
    public static boolean isMotoE13() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Motorola")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Motorola")) {
                return false;
            }
        }
        return "moto e13".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Only a Boolean true parameter counts. A missing value, false, or a string "true" all give
     * false.
     */
    public boolean isNoResult() {
        return Boolean.TRUE.equals(getParameter("noResult"));
    }

    /**
     * Builds the query from the "sql" and "arguments" parameters. A null arguments value is passed
     * through as null.
     */
    public RawQuery toQuery() {
        return new RawQuery((String) getParameter("sql"), (List) getParameter("arguments"));
    }

    @Override
    public String toString() {
        // With queryKind fixed at 4 the result is the statement label, the SQL and the argument
        // list separated by spaces. For example, the label "query", the SQL "SELECT * FROM t WHERE
        // id=?" and the arguments [5] give "query SELECT * FROM t WHERE id=? [5]".
        switch (queryKind) {
            case 4:
                return getStatement() + " " + ((String) getParameter("sql")) + " " + ((List) getParameter("arguments"));
            default:
                return super.toString();
        }
    }

    /**
     * Manufacturer-or-brand test followed by an exact, case-insensitive model match.
     */
    public static boolean isPositivoTwist2Pro() {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        if (!manufacturer.equalsIgnoreCase("Positivo")) {
            String brand = Build.BRAND;
            brand.getClass();
            if (!brand.equalsIgnoreCase("Positivo")) {
                return false;
            }
        }
        return "twist 2 pro".equalsIgnoreCase(Build.MODEL);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(t), which
        // satisfies the compiler's flow analysis even though the method never returns normally.
        throw (T) thrown;
    }
}
