/*
 * Bundles many unrelated callback and helper roles into one class. The constructor uses the int
 * type to choose the object kept in delegate, and onSuccess and onFailure branch on type. Every
 * other instance method casts delegate to the one class it works on, so an instance must only be
 * used through the methods that match how it was built. Roles include building request headers, a
 * lens-facing set, a provider that is set once, XML feed parsing, profile-install result logging,
 * a compare-and-set state merge and a recursive camera feature-group search. Two static helpers
 * name a network's transports and report which bound use cases a camera feature lacks.
 */
package app.support;

import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import assertions.Checks;

import buckets.ArrayBucket;
import buckets.BucketMap;
import buckets.Validation;
import buckets.ValueBucket;

import channel.Listener;
import channel.ListenerHost;
import channel.ResultSink;

import collections.CollectionUtils;
import collections.Iterables;
import collections.ListOps;

import completion.CompletionHelper;
import completion.CompletionSink;

import core.CameraControl;
import core.CameraException;
import core.CaptureResult;
import core.CaptureSession;
import core.ImageReaderHolder;
import core.ImageSource;
import core.PreviewUseCase;
import core.UseCase;
import core.VideoUseCase;

import coroutine.Resumable;

import datasource.XmlSource;

import encoder.EncoderListener;
import encoder.Muxer;

import errors.Unreachable;

import feature.FeatureKind;
import feature.ModeFeature;

import featureerrors.FeatureException;

import featuregroup.CameraFeature;

import feed.Feed;
import feed.FeedParser;

import flow.StateFlows;
import flow.StateRef;
import flow.ValueCollector;
import flow.ValueFlow;

import flowsupport.Sentinels;

import futures.ResultCallback;

import guard.Preconditions;

import headers.HeaderNames;

import holders.CallbackHolder;

import interop.MethodInvocation;

import internal.CameraInternal;
import internal.LensFacing;

import io.flutter.view.MethodCallHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import lang.Equality;

import lifecycle.FrameReceiver;

import loading.ResourceHolder;

import logging.CameraLog;

import media.ParserErrors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import provider.LazyProvider;

import recording.FileOutputTarget;

import reply.MethodResult;

import resolution.FeatureError;
import resolution.ResolveResult;
import resolution.Resolved;
import resolution.Unsupported;

import rtsp.HeaderStore;

import state.EmptyEntry;
import state.RankedEntry;
import state.SettledEntry;
import state.StateEntry;
import state.StateSentinel;
import state.WrappedFlow;

import store.FlowSource;

import supply.ValueSource;

import suspension.SuspendMarker;

import symbols.Symbol;

import tasks.Task;

import unit.UnitResult;

import usecase.FeatureSet;
import usecase.UseCaseType;

import usecaseutil.UseCaseUtils;

/**
 * Shared implementation of several callback roles; {@code type} selects the behaviour
 * and {@code delegate} holds the object it works on.
 */
public final class Dispatcher
        implements InstallCallback,
        ListenerHost,
        MethodCallHandler,
        ResultCallback,
        FrameReceiver,
        ValueFlow,
        LazyProvider,
        ResultSink,
        ResourceHolder {

    /**
     * Role selector read by the constructor and by onSuccess and onFailure; the other methods
     * ignore it and depend only on delegate's class.
     */
    public int type;
    /**
     * The object each role works on; its class must match the cast in whichever method is called,
     * or a ClassCastException results.
     */
    public Object delegate;

    public Dispatcher(int type) {
        this.type = type;
        // Types 18, 21, 23 and 27 get a fresh header store, counter, state ref or XML parser
        // factory; 24 leaves delegate null so setProvider can fill it; every other value gets the
        // empty LinkedHashSet that addLensFacing appends to.
        switch (type) {
            case 18:
                delegate = new HeaderStore(19, false);
                break;
            case 21:
                delegate = new AtomicInteger(0);
                break;
            case 23:
                delegate = StateFlows.stateIn(StateSentinel.INITIAL);
                break;

            case 24:
                break;

            case 27:
                try {
                    delegate = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    // A factory failure is rethrown unchecked with its cause kept, so a type-27
                    // instance never exists without a factory.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                break;
            default:
                delegate = new LinkedHashSet<>();
        }
    }
    /**
     * Stores the value as given; the caller must pair the type with a delegate of the class that
     * role's methods cast to.
     */
    public Dispatcher(int type, Object value) {
        this.type = type;
        this.delegate = value;
    }
    public Dispatcher(FileOutputTarget options) {
        this.type = 3;
        // Type 3 is the storage role read by getAvailableInBytes; a null target fails here rather
        // than later.
        this.delegate = Objects.requireNonNull(options);
    }

    // Request headers with a sequence number and an optional session.
    public Dispatcher(int cSeq, String userAgent, String sessionId) {
        // Delegating to the type-18 constructor first is what makes delegate a HeaderStore before
        // addHeader casts it. Headers are added as User-Agent, then CSeq, then Session only when
        // sessionId is non-null; a null userAgent fails at addHeader's trim.
        this(18);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cSeq));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    // Lists the transports of a network with internet capability, or "none".
    public static ArrayList<String> getTransportNames(NetworkCapabilities networkCapabilities) {
        ArrayList<String> transportNames = new ArrayList<>();
        // A null capabilities object, or one without internet capability, gives a single "none"
        // entry.
        if (networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // Each matching transport adds one name in a fixed order, so a network with Wi-Fi and
            // VPN yields ["wifi", "vpn"]; Wi-Fi Aware also counts as "wifi".
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                transportNames.add("wifi");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                transportNames.add("ethernet");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                transportNames.add("vpn");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportNames.add("mobile");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                transportNames.add("bluetooth");
            }
            // The satellite transport constant exists only from API 35, so it is tested only on
            // those releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
                transportNames.add("satellite");
            }
            // An internet-capable network with none of the listed transports gets ["other"].
            if (transportNames.isEmpty() &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                transportNames.add("other");
            }
            if (transportNames.isEmpty()) {
                transportNames.add("none");
            }
            return transportNames;
        }
        transportNames.add("none");
        return transportNames;
    }

    // Returns an error naming the required use cases when none of them is bound, else null.
    @SuppressWarnings("unchecked")
    public static FeatureError createFeatureError(CameraFeature cameraFeature, List list) {
        // Four separate scans record which use-case classes are bound; each scan stops at its
        // first match.
        boolean imageCaptureFound = false;
        for (UseCase useCase : (List<UseCase>) list) {
            if (useCase instanceof CameraControl) {
                imageCaptureFound = true;
                break;
            }
        }
        boolean previewOrVideoFound = false;
        for (UseCase useCase : (List<UseCase>) list) {
            if (useCase instanceof PreviewUseCase || UseCaseUtils.isSupportedUseCase(useCase)) {
                previewOrVideoFound = true;
                break;
            }
        }
        boolean previewVideoOrAnalysisFound = false;
        for (UseCase useCase : (List<UseCase>) list) {
            if (useCase instanceof PreviewUseCase
                    || useCase instanceof VideoUseCase
                    || UseCaseUtils.isSupportedUseCase(useCase)) {
                previewVideoOrAnalysisFound = true;
                break;
            }
        }
        boolean videoFound = false;
        for (UseCase useCase : (List<UseCase>) list) {
            if (UseCaseUtils.isSupportedUseCase(useCase)) {
                videoFound = true;
                break;
            }
        }
        // The feature kind's ordinal picks which flag must be set; when it is, requiredUseCases
        // becomes null and no error is made. For example, ordinal 3 with only a PreviewUseCase
        // bound keeps the IMAGE_CAPTURE text and returns a FeatureError for it.
        int ordinal = cameraFeature.getKind().ordinal();
        UseCaseType preview = UseCaseType.PREVIEW;
        UseCaseType videoCapture = UseCaseType.VIDEO_CAPTURE;
        String requiredUseCases;
        switch (ordinal) {
            case 0:
                requiredUseCases = preview + " or " + videoCapture;
                if (previewOrVideoFound) {
                    requiredUseCases = null;
                }
                break;
            case 1:
                // Ordinal 1 also accepts any VideoUseCase instance, which the ordinal 0 and 2
                // checks do not.
                requiredUseCases = preview + " or " + videoCapture + " or " + UseCaseType.IMAGE_ANALYSIS;
                if (previewVideoOrAnalysisFound) {
                    requiredUseCases = null;
                }
                break;
            case 2: {
                ModeFeature modeFeature = (ModeFeature) cameraFeature;
                // A mode acts on the repeating streams: preview or video capture.
                requiredUseCases = preview + " or " + videoCapture;
                if (previewOrVideoFound) {
                    requiredUseCases = null;
                }
                break;
            }
            case 3:
                requiredUseCases = UseCaseType.IMAGE_CAPTURE.toString();
                if (imageCaptureFound) {
                    requiredUseCases = null;
                }
                break;
            case 4:
                requiredUseCases = videoCapture.toString();
                if (videoFound) {
                    requiredUseCases = null;
                }
                break;
            default:
                // Any other ordinal goes through Unreachable.fail; the null return only matters if
                // that call returns.
                Unreachable.fail();
                return null;
        }
        if (requiredUseCases != null) {
            return new FeatureError(requiredUseCases, cameraFeature);
        }
        return null;
    }

    private final void logError(Throwable e) {}

    public static void setProvider(Dispatcher dispatcher, LazyProvider provider) {
        // The provider can be set only once: a second call finds delegate non-null and goes to
        // Checks.fail. This needs an instance whose delegate started null, as type 24 does.
        if ((LazyProvider) dispatcher.delegate == null) {
            dispatcher.delegate = provider;
            return;
        }
        Checks.fail();
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
        // Closes the session first and only then completes the closed signal with null, so
        // anything awaiting that signal finds the session already closed.
        CaptureSession session = (CaptureSession) this.delegate;
        session.closeSession();
        session.closedCompleter.complete(null);
    }

    @Override
    public void setListener(Listener listener) {
        ((CallbackHolder) this.delegate).listener = listener;
    }

    /**
     * Reports failure on the MethodResult delegate with the fixed code "sqlite_error", the message
     * and the details.
     */
    @Override
    public void onSqliteError(Object details, String message) {
        ((MethodResult) this.delegate).error("sqlite_error", message, details);
    }

    @Override
    public Object collect(ValueCollector collector, Resumable continuation) {
        // The collector is wrapped with 0 before it reaches the source. A COROUTINE_SUSPENDED
        // result is passed back unchanged so the caller suspends; any other result becomes the
        // Unit instance.
        Object collect = ((FlowSource) this.delegate).collect(new WrappedFlow(collector, 0), continuation);
        return collect == SuspendMarker.COROUTINE_SUSPENDED ? collect : UnitResult.INSTANCE;
    }

    @Override
    public void onCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object parse(Uri uri, XmlSource input) throws IOException {
        try {
            // Each call makes a new parser from the type-27 factory; a null encoding lets the
            // parser take the encoding from the input.
            XmlPullParser parser = ((XmlPullParserFactory) this.delegate).newPullParser();
            parser.setInput(input, null /* inputEncoding */);
            return (Feed) new FeedParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            // Propagate IOExceptions set internally during parsing, wrap other parser errors.
            Throwable cause = e.getDetail();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw ParserErrors.wrap(null, e);
        }
    }

    @Override
    public Object get() {
        // Returns the value of the provider stored by setProvider; a call before that reaches
        // Checks.fail and returns null if that call returns.
        ValueSource provider = (LazyProvider) this.delegate;
        if (provider != null) {
            return provider.get();
        }
        Checks.fail();
        return null;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        // Codes without a case, such as 9, leave the message empty but are still logged and
        // forwarded.
        String error = "";
        switch(resultCode) {
            case 1:
                error = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                error = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                error = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                error = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                error = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                error = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                error = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                error = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                error = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                error = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for those codes
        // data must be a Throwable or null; all other codes are logged at debug level.
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            Log.e("ProfileInstaller", error, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", error);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(resultCode);
    }

    public void addHeader(String name, String value) {
        HeaderStore store = (HeaderStore) this.delegate;
        // Names are trimmed and then normalized, and values are only trimmed, before validation,
        // so " CSeq " and "CSeq" land in one bucket.
        name = HeaderNames.normalize(name.trim());
        value = value.trim();

        Validation.checkEntry(name, value);
        BucketMap buckets = (BucketMap) store.delegate;
        // The map from names to values is created when the first header is added.
        if (buckets == null) {
            buckets = BucketMap.create();
            store.delegate = buckets;
        }
        ValueBucket bucket = (ValueBucket) buckets.get(name);
        // A new name gets a bucket sized for 4 values; later values for the same name go into that
        // same bucket rather than replacing it.
        if (bucket == null) {
            Validation.checkNonNegative("expectedSize", 4);
            bucket = new ArrayBucket(4);
            BucketMap current = (BucketMap) store.delegate;
            if (current == null) {
                current = BucketMap.create();
                store.delegate = current;
            }
            current.put(name, bucket);
        }
        bucket.add(value);
    }

    public void addHeaders(List<String> headers) {
        for (int i = 0; i < headers.size(); i++) {
            String line = headers.get(i);
            // Splits at the first colon plus at most one whitespace character. The limit of 2
            // keeps any later colons in the value, so "Transport: a:b" gives the name "Transport"
            // and the value "a:b". Lines with no colon are skipped.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    /**
     * Forwards the value to the MethodResult delegate, the same object onSqliteError reports to.
     */
    @Override
    public void onSqliteSuccess(Object value) {
        ((MethodResult) this.delegate).success(value);
    }

    public long getAvailableInBytes() {
        // Storage is measured on the directory that holds the output file.
        FileOutputTarget target = (FileOutputTarget) this.delegate;
        try {
            // A null delegate fails this check and throws AssertionError, which the catch below
            // does not handle because it is not a RuntimeException.
            if (!(target instanceof FileOutputTarget)) {
                throw new AssertionError("Unknown OutputOptions: " + target);
            }
            File parentFile = target.settings.file.getParentFile();
            String path = Objects.requireNonNull(parentFile).getPath();
            return new StatFs(Objects.requireNonNull(path)).getAvailableBytes();
        } catch (RuntimeException e) {
            CameraLog.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
            return Long.MAX_VALUE;
        }
    }

    public StateEntry getState() {
        // Reads the current value of the state ref built for type 23.
        return (StateEntry) ((StateRef) this.delegate).getValue();
    }

    /**
     * Depth-first include-or-exclude search over featureList from index i. Each feature is tried
     * in the group first and left out only if no group containing it resolves, so the first
     * Resolved found favours earlier features. A list of n features can reach 2^n end checks.
     */
    public ResolveResult resolveFeatureGroup(FeatureRequest featureRequest,
                                             ArrayList featureList, int i,
                                             List resolvedFeatures) {
        // At the end of the list, the candidate group is the request's own features joined with
        // the ones chosen so far.
        if (i >= featureList.size()) {
            LinkedHashSet resolvedFeatureGroup =
                    CollectionUtils.union((Set) featureRequest.features, resolvedFeatures);
            CameraLog.debug("DefaultFeatureGroupResolver",
                    "getFeatureListResolvedByPriority: features = " + resolvedFeatureGroup
                            + ", useCases = " + featureRequest.useCases);

            ArrayList allKinds = new ArrayList<>(Iterables.sizeOrDefault(resolvedFeatureGroup, 10));
            for (Object feature : resolvedFeatureGroup) {
                allKinds.add(((CameraFeature) feature).getKind());
            }
            // Each distinct kind is counted, and two features of one kind reject the group. With
            // [A, B] of the same kind, the search rejects {A, B}, then tries {A} and returns it if
            // A passes the checks below.
            for (Object kindItem : ListOps.toList(ListOps.toSet(allKinds))) {
                FeatureKind kind = (FeatureKind) kindItem;
                ArrayList sameKind = new ArrayList<>();
                for (Object feature : resolvedFeatureGroup) {
                    if (((CameraFeature) feature).getKind() == kind) {
                        sameKind.add(feature);
                    }
                }
                if (sameKind.size() > 1) {
                    // If the resolved group contains more than one feature of the same kind,
                    // resolvedFeatureGroup must be unsupported.
                    return Unsupported.INSTANCE;
                }
            }

            CameraInternal cameraInternal = (CameraInternal) this.delegate;
            FeatureSet features = new FeatureSet(resolvedFeatureGroup);
            // Every feature must report support for this request on this camera; the first one
            // that does not rejects the group.
            for (Object item : resolvedFeatureGroup) {
                CameraFeature feature = (CameraFeature) item;
                if (!feature.isSupported(featureRequest, cameraInternal)) {
                    CameraLog.debug("CameraInfoInternal", feature + " is not supported.");
                    return Unsupported.INSTANCE;
                }
            }

            try {
                // A trial bind of the request's use cases with these features. An
                // IllegalArgumentException or FeatureException from it marks the group
                // unsupported, and it is logged only when debug logging is enabled for the tag.
                plugin.common.util.SqlQueryBase.simulateAddUseCases(cameraInternal, featureRequest, features);
            } catch (IllegalArgumentException | FeatureException e) {
                String tag = CameraLog.truncateTag("CameraInfoInternal");
                if (CameraLog.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
                }
                return Unsupported.INSTANCE;
            }

            return new Resolved(new FeatureSet(resolvedFeatureGroup));
        }

        ResolveResult resolvedGroup =
                resolveFeatureGroup(
                        featureRequest,
                        featureList,
                        i + 1,
                        ListOps.plus(resolvedFeatures, featureList.get(i)));
        // The exclude branch runs only when the include branch did not resolve.
        return (resolvedGroup instanceof Resolved)
                ? resolvedGroup
                : resolveFeatureGroup(featureRequest, featureList, i + 1, resolvedFeatures);

    }

    /**
     * Clears the listener that setListener stored on the same holder.
     */
    @Override
    public void onCancel() {
        ((CallbackHolder) this.delegate).listener = null;
    }

    public void addLensFacing(int lensFacing) {
        // -1 is rejected; other values are appended to the default-type LinkedHashSet, which keeps
        // insertion order.
        Preconditions.checkArgument(
                "The specified lens facing is invalid.",
                lensFacing != -1);
        ((LinkedHashSet) this.delegate).add(new LensFacing(lensFacing));
    }

    @Override
    public void onFailure(Throwable error) {
        try {
            // Types 5, 6 and 9 always fail the completion sink; types 7, 8 and 10 treat a
            // CameraException as a normal completion with null and fail on anything else.
            switch (type) {
                case 5:
                case 6:
                    CompletionHelper.fail(error, (CompletionSink) this.delegate);
                    break;
                case 7:
                case 8:
                    if (error instanceof CameraException) {
                        CompletionHelper.complete(null, (CompletionSink) this.delegate);
                    } else {
                        CompletionHelper.fail(error, (CompletionSink) this.delegate);
                    }
                    break;
                case 9:
                    CompletionHelper.fail(error, (CompletionSink) this.delegate);
                    break;
                case 10:
                    if (error instanceof CameraException) {
                        CompletionHelper.complete(null, (CompletionSink) this.delegate);
                    } else {
                        CompletionHelper.fail(error, (CompletionSink) this.delegate);
                    }
                    break;
                // Types 14 and 15 close their image resource on failure, and type 17 ignores
                // failures.
                case 14:
                    ((ImageReaderHolder) this.delegate).close();
                    break;
                case 15:
                    ((ImageSource) this.delegate).close();
                    break;
                case 17:
                    break;
                // Every unlisted type expects a Muxer delegate. Codec errors are reported to its
                // listener with code 1 and anything else with code 0, each together with the
                // message and the error.
                default: {
                    EncoderListener listener = ((Muxer) this.delegate).listener;
                    if (error instanceof MediaCodec.CodecException) {
                        MediaCodec.CodecException codecException = (MediaCodec.CodecException) error;
                        listener.report(1, codecException.getMessage(), codecException);
                        break;
                    }
                    listener.report(0, error.getMessage(), error);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown while handling is rethrown as itself without wrapping, even a
            // checked exception.
            throw sneakyThrow(thrown);
        }
    }

    public void updateState(StateEntry state) {
        // Lock-free merge: read the current entry, compute the merged entry, and retry while
        // another thread changed the value between the read and compareAndSet.
        Objects.requireNonNull(state);
        StateRef stateRef = (StateRef) this.delegate;
        Object old;
        Object next;
        do {
            old = stateRef.getValue();
            StateEntry current = (StateEntry) old;
            next = current;
            // An empty or initial current entry is always replaced. A ranked entry is replaced
            // only by a strictly higher rank: with current rank 2, a new rank 2 keeps the current
            // entry and a new rank 3 replaces it. A settled entry is never replaced, and any other
            // entry type goes to Unreachable.fail and writes nothing.
            if (next instanceof EmptyEntry) {
                next = state;
            } else if (!Equality.areEqual(next, StateSentinel.INITIAL)) {
                if (next instanceof RankedEntry) {
                    if (state.rank > current.rank) {
                        next = state;
                    }
                } else if (!(next instanceof SettledEntry)) {
                    Unreachable.fail();
                    return;
                }
            } else {
                next = state;
            }

            // Null values are stored as a marker symbol.
            Symbol nullMarker = Sentinels.MARKER;
            // Both old and next are mapped, so the comparison matches how the ref stores null.
            if (old == null) {
                old = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateRef.compareAndSet(old, next));
    }

    @Override
    public void onSuccess(Object value) {
        // Types 5, 6, 7 and 9 complete with null. Type 8 passes the CaptureResult on, type 10
        // widens a non-null Integer to long, type 17 runs its task, and all other types ignore
        // success.
        switch (type) {
            case 5:
            case 6:
            case 7:
                CompletionHelper.complete(null, (CompletionSink) this.delegate);
                break;
            case 8:
                CompletionHelper.complete((CaptureResult) value, (CompletionSink) this.delegate);
                break;
            case 9:
                CompletionHelper.complete(null, (CompletionSink) this.delegate);
                break;
            case 10:
                CompletionHelper.completeLong(((Integer) value).longValue(), (CompletionSink) this.delegate);
                break;
            case 14:

                break;
            case 15:

                break;
            case 17:
                ((Task) this.delegate).run();
                break;
            default:
            break;
        }
    }

    @Override
    public void onMethodCall(MethodInvocation call, MethodResult result) {
        // Only the "check" method is answered, with the transport names of the active network.
        // This instance's delegate must be a Dispatcher whose own delegate is the
        // ConnectivityManager; a null capabilities result yields ["none"].
        if ("check".equals((String) call.method)) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) ((Dispatcher) this.delegate).delegate;
            result.success(getTransportNames(
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
            return;
        }
        result.notImplemented();
    }

    public void applyPendingValue() {
        CameraControl control = (CameraControl) this.delegate;
        // The pending value is taken and cleared under the lock, so each pending value is handled
        // once. applyValue runs only when that value differs from the current one, and it still
        // runs inside the lock.
        synchronized (control.pendingValue) {
            Integer pending = control.pendingValue.getAndSet(null);
            if (pending != null) {
                if (pending.intValue() != control.getCurrentValue()) {
                    control.applyValue();
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
