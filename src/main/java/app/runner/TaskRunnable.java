/*
 * Packs a deferred action and its two operands into one Runnable, so a caller can hand it to an
 * executor, a handler or a new thread. run() switches on the integer code and casts target and
 * argument to the types that branch expects. The branches cover player session state, wake-lock
 * release, connectivity classification, value observers, camera surface and capture bookkeeping, a
 * message-channel post and analytics reports. Some branches chain: code 19 starts a thread that
 * runs code 20, and code 0 queues code 2 on the capture processor's executor. The runnable's only
 * state is its three final fields; shared state lives in the objects passed in, guarded by their
 * own locks where the code takes them.
 */
package app.runner;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import accumulators.ValueAccumulator;

import analytics.AnalyticsReporter;
import analytics.DispatchToken;
import analytics.Dispatcher;
import analytics.EventCallback;

import app.support.ImageFile;

import audio.AudioHelper;

import camera.util.CameraUtils;

import capture.CaptureKey;
import capture.ImageCaptureResult;
import capture.ImageFrame;
import capture.ThreadChecker;

import checks.Checks;

import consumers.ImageConsumer;

import encoding.MessageEncoder;

import futures.ValueObserver;

import jobs.Task;

import lists.ListHelper;

import media.Callback;
import media.PeriodKey;

import messaging.ApiClient;
import messaging.ChannelCodec;

import observables.ValueOwnerHolder;

import platform.ComponentStarter;
import platform.LooperHandler;
import platform.NetworkMonitor;
import platform.NetworkTypeCallback;
import platform.Update;
import platform.WakeLockOwner;

import player.ListenerEvent;
import player.PeriodSlot;
import player.PlaybackSnapshot;
import player.PlayerConfig;
import player.PlayerCore;
import player.PlayerEvent;
import player.PositionUpdate;
import player.SessionState;
import player.SourceMarker;
import player.SyncLock;
import player.TimelineHolder;

import power.WakeLockHolder;

import receivers.NetworkReceiver;

import recorder.Registry;

import registry.CaptureRegistry;

import session.PlayerBridge;
import session.SessionHolder;

import surfaces.CaptureProcessorPipeline;
import surfaces.DeferrableSurface;
import surfaces.FutureHolder;
import surfaces.LifecycleHolder;
import surfaces.ListenerRegistry;
import surfaces.OwnerObserver;
import surfaces.ValueCallback;
import surfaces.ValueOwner;
import surfaces.ValueState;

import tasks.ResultSink;
import tasks.UploadOptions;
import tasks.UploadTask;
import tasks.UploadUtils;

import timeline.PendingSource;
import timeline.PlaybackTimeline;
import timeline.StateSnapshot;
import timeline.TimelinePeriod;

import webview.ChannelError;
import webview.ChannelHolder;
import webview.InstanceManagerHolder;
import webview.ValueFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link Runnable} that performs one of several small tasks, chosen by {@link #taskId},
 * on {@link #target} with {@link #argument}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value not matched by a case, including negatives and codes
     * above 28, reaches the default branch, which reports a network event.
     */
    public final int taskId;
    /**
     * Cast to a different type in each branch, so pairing a code with the wrong object fails with
     * ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * Second operand, also cast per branch; several branches use it only as a flag or a latch
     * rather than as data.
     */
    public final Object argument;


    /**
     * Counterpart of code 24: code 24 stores a pending source on the player, and this method
     * clears it after telling the dispatcher.
     */
    private void clearPendingRequest() {
        SessionHolder holder = (SessionHolder) target;
        SyncLock lock = (SyncLock) argument;
        // Waits until no other thread holds the lock.
        synchronized (lock) {
        }

        // Runs only after the lock has been free at least once, so the event below is sent after
        // whichever thread held the lock has released it.
        SessionState sessionState = holder.state;
        PlayerCore player = sessionState.player;
        Dispatcher dispatcher = player.dispatcher;
        // The token is derived from the dispatcher's current queue entry, so the event is
        // addressed to whatever period is current at this moment.
        DispatchToken token = dispatcher.tokenFor((PeriodKey) dispatcher.queue.current);
        dispatcher.send(token, 1020, new ListenerEvent(2, token, lock));
        // Cleared after the send, so listeners handling event 1020 synchronously still see the
        // pending source.
        player.pendingSource = null;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 25:
                clearPendingRequest();
                break;

            case 24: {
                SessionHolder holder = (SessionHolder) target;
                PendingSource source = (PendingSource) argument;
                SessionState sessionState = holder.state;
                PlayerCore player = sessionState.player;
                // Stored before the dispatcher send, so a handler of event 1017 can already read
                // the new pending source.
                player.pendingSource = source;
                Dispatcher dispatcher = player.dispatcher;
                dispatcher.send(dispatcher.currentToken(), 1017, new EventCallback(26));
                break;
            }

            case 23: {
                SessionHolder holder = (SessionHolder) target;
                StateSnapshot playbackState = (StateSnapshot) argument;
                SessionState sessionState = holder.state;
                PlayerCore player = sessionState.player;
                // The snapshot is saved on the player first and then wrapped in a queued event, so
                // queued listeners and later reads of stateSnapshot agree.
                player.stateSnapshot = playbackState;
                PlayerEvent event = new PlayerEvent(playbackState);
                player.listeners.queueEvent(25, event);
                break;
            }

            case 22: {
                SessionHolder holder = (SessionHolder) target;
                PlayerConfig config = (PlayerConfig) argument;
                SessionState sessionState = holder.state;
                PlayerCore player = sessionState.player;
                // Appends to the player's config list through ListHelper; nothing is removed or
                // deduplicated here.
                ListHelper.add(player.configs, config);
                break;
            }

            case 27: {
                PlayerCore player = (PlayerCore) target;
                PositionUpdate playlistDiff = (PositionUpdate) argument;
                // Counts down outstanding operations; the update is applied only once the count
                // reaches zero. Example: pendingUpdates 3 and operationCount 2 leave 1 and nothing
                // is applied; a later diff with operationCount 1 brings it to 0 and applies it.
                player.pendingUpdates -= playlistDiff.operationCount;
                // A reason from any diff in the batch is kept until the batch completes, so the
                // last diff carrying a reason wins.
                if (playlistDiff.hasReason) {
                    player.pendingReason = playlistDiff.reason;
                    player.hasPendingReason = true;
                }
                if (player.pendingUpdates == 0) {
                    PlaybackSnapshot periodInfo = (PlaybackSnapshot) playlistDiff.snapshot;
                    PlaybackTimeline timeline = periodInfo.timeline;
                    // Going from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the position to 0.
                    if (!player.currentSnapshot.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPosition = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List timelineList = Arrays.asList(((TimelineHolder) timeline).timelines);
                        // Each slot receives the sub-timeline at the same index, so the counts
                        // must match or checkState throws before any slot is written.
                        android.support.v4.media.session.Preconditions.checkState(timelineList.size() == player.periodSlots.size());
                        for (int i = 0; i < timelineList.size(); i++) {
                            ((PeriodSlot) player.periodSlots.get(i)).timeline = (PlaybackTimeline) timelineList.get(i);
                        }
                    }
                    boolean timelineChanged = false;
                    // Equals Long.MIN_VALUE + 1; it is passed to applyUpdate unchanged whenever no
                    // change is detected below.
                    long positionUs = -9223372036854775807L;
                    int newIndex = -1;
                    // Position and index are computed only when a reason was recorded; otherwise
                    // timelineChanged stays false and newIndex stays -1.
                    if (player.hasPendingReason) {
                        boolean bothTimelinesAreEmpty = periodInfo.timeline.isEmpty() && player.currentSnapshot.timeline.isEmpty();
                        boolean samePeriod = periodInfo.periodKey.equals(player.currentSnapshot.periodKey);
                        boolean samePosition = periodInfo.startPosition == player.currentSnapshot.position;
                        // True unless both timelines are empty or the period key and position both
                        // match. Example: same key with start 5000 against current 0 gives true,
                        // while two empty timelines give false even if the keys differ.
                        timelineChanged = !(bothTimelinesAreEmpty || (samePeriod && samePosition));
                        if (timelineChanged) {
                            newIndex = player.currentIndex();
                            // For a top-level key on a non-empty timeline, the period's offset
                            // from getPeriod is added. Example: offset 1000 and start 250 give
                            // 1250; otherwise the start position is used as is.
                            if (!timeline.isEmpty() && !periodInfo.periodKey.isChild()) {
                                long startPosition = periodInfo.startPosition;
                                PeriodKey periodKey = periodInfo.periodKey;
                                Object periodId = periodKey.id;
                                TimelinePeriod period = player.period;
                                timeline.getPeriod(periodId, period);
                                positionUs = period.offset + startPosition;
                            } else {
                                positionUs = periodInfo.startPosition;
                            }
                        }
                    }
                    // Reset before applyUpdate so the next batch starts without a stale reason.
                    player.hasPendingReason = false;
                    player.applyUpdate(periodInfo, 1, timelineChanged, player.pendingReason, positionUs, newIndex, false);
                }

                break;
            }

            case 26: {
                ImageConsumer consumer = (ImageConsumer) this.target;
                ImageFrame imageFrame = (ImageFrame) this.argument;
                // Hands the frame straight to the consumer on whatever thread runs this task.
                consumer.accept(imageFrame);
                break;
            }

            case 28: {
                AnalyticsReporter reporter = (AnalyticsReporter) target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) argument;
                // Forwards the event to the reporter's playback session; the default branch does
                // the same for network events.
                reporter.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                break;
            }

            case 19: {
                WakeLockOwner owner = (WakeLockOwner) target;
                AtomicBoolean isHeld = (AtomicBoolean) argument;
                WakeLockHolder manager = owner.lockHolder;
                // Throws NullPointerException if the owner has no holder, before any thread is
                // started.
                manager.getClass();
                // A release thread is started only when the flag is set at submission time; case
                // 20 checks it again on that thread.
                if (isHeld.get()) {
                    TaskRunnable runnable = new TaskRunnable(20, manager, isHeld);
                    new Thread(runnable, "ExoPlayer:WakeLockManager").start();
                }
                break;
            }
            case 20: {
                WakeLockHolder manager = (WakeLockHolder) target;
                AtomicBoolean isHeld = (AtomicBoolean) argument;
                // The flag is read again under the holder's monitor because it may have changed
                // between the check in case 19 and this thread running.
                synchronized (manager) {
                    if (isHeld.get()) {
                        // Here payload holds a wake lock; case 21 casts the same field to
                        // PlayerBridge, so which branch applies depends on how the holder was
                        // built.
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) manager.payload;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                break;
            }
            case 21: {
                WakeLockHolder manager = (WakeLockHolder) target;
                StateSnapshot playbackState = (StateSnapshot) argument;
                ((PlayerBridge) manager.payload).listener.onStateChanged(playbackState);
                break;
            }
            case 17: {
                NetworkMonitor monitor = (NetworkMonitor) target;
                Context context = (Context) argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registers a new receiver built with kind 1 and this monitor for connectivity
                // broadcasts; this branch keeps no reference for unregistering.
                context.registerReceiver(new NetworkReceiver(1, monitor), filter);
                break;
            }
            case 18: {
                NetworkReceiver receiver = (NetworkReceiver) target;
                Context context = (Context) argument;
                NetworkMonitor monitor = receiver.monitor;
                // Stays 0 when no ConnectivityManager is available or the query throws
                // SecurityException, since that exception is swallowed.
                int networkType = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            int subtype = activeNetworkInfo.getSubtype();
                            // Maps the connected network's type to an integer code: Wi-Fi gives 2,
                            // WiMAX 5, Ethernet 7, other types 8, and mobile types are refined by
                            // subtype.
                            switch (type) {
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = 2;
                                    break;

                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = 5;
                                    break;

                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (subtype) {
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            // NR gives 9 only on SDK 29 and later; on older SDKs
                                            // the break leaves networkType unchanged at 0.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                networkType = 9;
                                                break;
                                            } else {
                                                break;
                                            }

                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            networkType = 5;
                                            break;

                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            networkType = 3;
                                            break;

                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            networkType = 4;
                                            break;

                                        // IWLAN shares code 2 with Wi-Fi; any subtype not listed
                                        // gives 6.
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            networkType = 2;
                                            break;

                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;

                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = 7;
                                    break;

                                default:
                                    networkType = 8;
                                    break;
                            }
                        } else {
                            // A null or disconnected active network gives 1.
                            networkType = 1;
                        }
                    } catch (SecurityException ignored) {
                    }
                }

                // Code 5 comes from both WiMAX and LTE, so both take this path on SDK 31 and
                // later.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        NetworkTypeCallback telephonyCallback = new NetworkTypeCallback(monitor);
                        // On success the break leaves the switch without calling updateNetworkType
                        // here; the result depends on the callback built with the monitor.
                        telephonyManager.registerTelephonyCallback(monitor.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        break;
                    } catch (RuntimeException exc) {
                        // If registering or unregistering throws, the monitor still gets code 5.
                        monitor.updateNetworkType(5);
                    }
                } else {
                    // Every other combination of SDK and code is reported directly.
                    monitor.updateNetworkType(networkType);
                }
                break;
            }

            case 16: {
                ValueAccumulator watcher = (ValueAccumulator) this.target;
                // The function's result is stored in the accumulator before posting. Example:
                // value 3 and a function adding 2 store 5 and post an update carrying 5.
                Object newDuration = watcher.value = ((ValueFunction) this.argument).apply(watcher.value);
                Update update = new Update(watcher, newDuration, 1);
                LooperHandler wrapper = watcher.handler;
                // Posts only while the handler's looper thread is alive, so nothing is queued to a
                // looper whose thread has ended.
                if (wrapper.handler.getLooper().getThread().isAlive()) {
                    wrapper.post(update);
                }
                break;
            }

            case 15: {
                Task task = (Task) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                try {
                    task.run();
                } finally {
                    // In finally, so a waiting thread is released even when the task throws; the
                    // exception still propagates out of run().
                    latch.countDown();
                }
                break;
            }

            case 14: {
                Context context = (Context) this.target;
                ComponentStarter componentStarter = (ComponentStarter) this.argument;
                // The static field is set before start(), so it holds this context's audio service
                // by the time start() is called.
                AudioHelper.audioManager = (AudioManager) context.getSystemService("audio");
                componentStarter.start();
                break;
            }
            case 13: {
                ChannelHolder callback = (ChannelHolder) this.target;
                String message = (String) this.argument;
                InstanceManagerHolder binaryMessenger = callback.manager;
                ResultSink sink = new ResultSink(6);
                // Throws NullPointerException on a null message before the registry is consulted.
                Objects.requireNonNull(message);
                Registry registry = binaryMessenger.registry;
                boolean retrieved = registry.instances.contains(callback);
                // When the callback is not a registered instance, a ChannelError is constructed
                // and nothing is sent.
                if (!retrieved) {
                    new ChannelError("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    ApiClient client = (ApiClient) registry.messenger;
                    ChannelCodec codec = registry.getCodec();
                    // Builds a sender on the registry's messenger and codec for the channel's
                    // postMessage name; the reply callback writes into the sink created above.
                    UploadTask task = new UploadTask(client,
                            "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                            codec, null, 20, false);
                    Callback reply = new Callback(25, sink);
                    // The callback and the message are packed together so the receiving side gets
                    // both in one payload.
                    task.send(MessageEncoder.pack(callback, message), reply);
                }
                break;
            }

            case 12: {
                Map.Entry entry = (Map.Entry) target;
                ValueState valueState = (ValueState) argument;
                // The entry's key is the callback; its value is not read here.
                ValueCallback callback = (ValueCallback) entry.getKey();
                callback.onValue(valueState.value);
                break;
            }

            case 11: {
                ValueOwnerHolder ownerHolder = (ValueOwnerHolder) this.target;
                ValueObserver observer = (ValueObserver) this.argument;
                LiveData state = ownerHolder.liveData;
                ValueState valueState = (ValueState) state.getValue();
                // A LiveData that has never been given a value completes the observer
                // exceptionally instead of with null.
                if (valueState == null) {
                    observer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                } else {
                    observer.set(valueState.value);
                }
                break;
            }

            case 10: {
                ValueOwnerHolder valueOwnerHolder = (ValueOwnerHolder) this.target;
                ValueCallback valueCallback = (ValueCallback) this.argument;
                LiveData successCallback = valueOwnerHolder.liveData;
                ValueState valueState = (ValueState) successCallback.getValue();
                // Unlike code 11, a missing value silently skips the callback.
                if (valueState != null) {
                    valueCallback.onValue(valueState.value);
                }
                break;
            }

            case 9: {
                DeferrableSurface surface = (DeferrableSurface) this.target;
                String stackTraceString = (String) this.argument;
                try {
                    // Blocks this thread until the surface's termination future completes.
                    surface.terminationFuture.get();
                    // On normal termination the static surface count is decremented and logged
                    // with the next id.
                    surface.logTermination(DeferrableSurface.surfaceCount.decrementAndGet(), "Surface terminated",
                            DeferrableSurface.nextId.get());
                } catch (Exception e) {
                    CameraUtils.error("DeferrableSurface",
                            "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTraceString);
                    // Reads closed and useCount under the surface's lock so the message shows a
                    // consistent pair, then rethrows with the original exception as cause.
                    synchronized (surface.lock) {
                        String msg = String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.closed, Integer.valueOf(surface.useCount));
                        throw new IllegalArgumentException(msg, e);
                    }
                }
                break;
            }

            case 8: {
                FutureHolder holder = (FutureHolder) this.target;
                ValueCallback callback = (ValueCallback) this.argument;
                Exception failure;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The break inside try skips onError when onValue returns normally.
                    callback.onValue(holder.state.value);
                    break;
                } catch (ExecutionException e) {
                    failure = e;
                } catch (InterruptedException e) {
                    failure = e;
                }
                // Any caught execution or interruption failure is reported to the same callback
                // through onError.
                callback.onError(failure);
                break;
            }

            case 7: {
                ListenerRegistry set = (ListenerRegistry) this.target;
                LifecycleHolder item = (LifecycleHolder) this.argument;
                // Removal and the empty check share one lock, so two concurrent removals cannot
                // both see the set empty.
                synchronized (set.lock) {
                    set.holders.remove(item);
                    if (set.holders.isEmpty()) {
                        // The last holder's removal completes the completer with null, then drops
                        // both the completer and the future.
                        set.completer.set(null);
                        set.completer = null;
                        set.future = null;
                    }
                }
                break;
            }

            case 6: {
                ValueOwner owner = (ValueOwner) this.target;
                OwnerObserver observer = (OwnerObserver) this.argument;
                // Detaches the observer from the owner's observable; LiveData requires this call
                // on the main thread.
                owner.getObservable().removeObserver(observer);
                break;
            }
            case 5: {
                LifecycleHolder holder = (LifecycleHolder) this.target;
                Observer lifecycleEventObserver = (Observer) this.argument;
                // Observes without a lifecycle, so the observer stays registered until case 6 or
                // another call removes it.
                holder.getValueOwner().getObservable().observeForever(lifecycleEventObserver);
                break;
            }

            case 4: {
                CaptureProcessorPipeline pipeline = (CaptureProcessorPipeline) this.target;
                Set removedKeys = (Set) this.argument;
                CaptureRegistry registry = pipeline.registry;
                // Checked before the lock is taken, so a call from the wrong thread fails before
                // touching the registry.
                ThreadChecker.check();
                synchronized (registry.lock) {
                    Iterator it = removedKeys.iterator();
                    while (it.hasNext()) {
                        CaptureKey key = (CaptureKey) it.next();
                        Set<CaptureKey> keySet = ((HashMap) registry.entries).keySet();
                        // Matches are gathered first and removed afterwards, since removing
                        // through the map while iterating its keySet would throw
                        // ConcurrentModificationException.
                        ArrayList matches = new ArrayList();
                        Iterator keyIterator = keySet.iterator();
                        while (keyIterator.hasNext()) {
                            Object candidate = keyIterator.next();
                            final CaptureKey captureKey = (CaptureKey) candidate;
                            // Keys match by id alone, so every entry sharing a removed key's id
                            // goes, not only the equal key.
                            boolean areEqual = captureKey.id.equals(key.id);
                            if (areEqual) {
                                matches.add(candidate);
                            }
                        }
                        // An empty removed set or no matches leaves the registry unchanged.
                        int matchCount = matches.size();
                        for (int index = 0; index < matchCount; index++) {
                            Object match = matches.get(index);
                            ((HashMap) registry.entries).remove((CaptureKey) match);
                        }
                    }
                }
                break;
            }

            case 3: {
                CaptureProcessor processor = (CaptureProcessor) this.target;
                ImageFile pair = (ImageFile) this.argument;
                UploadTask task = processor.callback;
                // Both operands are checked for null, but only the processor's task supplies the
                // file path and options.
                Objects.requireNonNull(task);
                Objects.requireNonNull(pair);
                UploadUtils.upload(((File) task.file).getAbsolutePath(),
                        (UploadOptions) task.options);
                break;
            }

            case 2: {
                CaptureProcessor processor = (CaptureProcessor) this.target;
                ImageCaptureResult error = (ImageCaptureResult) this.argument;
                UploadTask task = processor.callback;
                // Reached from code 0 through the processor's executor; with no callback
                // registered, Callback.fail is invoked instead.
                if (task != null) {
                    task.onFailure(error);
                } else {
                    Callback.fail("One and only one callback is allowed.");
                }
                break;
            }

            case 1: {
                RequestTracker tracker = (RequestTracker) this.target;
                ProcessingSession session = (ProcessingSession) this.argument;
                // Drops the session from the tracker's pending collection; a session that is
                // absent leaves it unchanged.
                tracker.pending.remove(session);
                break;
            }

            case 0: {
                ProcessingRequest request = (ProcessingRequest) this.target;
                ImageCaptureResult exc = (ImageCaptureResult) this.argument;
                // Logs the failure with the request id before the session's state is checked.
                CameraUtils.warnWithError("ProcessingRequest",
                        "onProcessFailure: request ID = " + request.requestId, exc);
                ProcessingSession session = request.session;
                ThreadChecker.check();
                // A session that is already done gets no second failure, so the callback sees at
                // most one result from this path.
                if (!session.done) {
                    // Fails when the capture future is not done; finish() and the failure dispatch
                    // do not happen in that case.
                    Checks.checkState(
                            "onImageCaptured() must be called before onFinalResult()",
                            session.captureFuture.isDone());
                    session.finish();
                    ThreadChecker.check();
                    CaptureProcessor processor = session.processor;
                    // Wraps the same exception in a code 2 task, which calls the processor's
                    // callback onFailure or fails if none is set.
                    TaskRunnable failureTask = new TaskRunnable(2,
                            processor, exc);
                    // Runs on the processor's own executor instead of this thread.
                    processor.executor.execute(failureTask);
                }
                break;
            }

            default: {
                AnalyticsReporter reporter = (AnalyticsReporter) target;
                NetworkEvent networkEvent = (NetworkEvent) argument;
                // Also the branch taken by any code not matched above, so an unexpected code
                // surfaces as a ClassCastException here.
                reporter.playbackSession.reportNetworkEvent(networkEvent);
                break;
            }
        }
    }

    /**
     * Stores the code and both operands unchecked; whether they suit the code is discovered only
     * in run().
     */
    public TaskRunnable(int value, Object callback, Object failureCallback) {
        this.taskId = value;
        this.target = callback;
        this.argument = failureCallback;
    }

    /**
     * Always builds a code 24 task, which stores mediaSource as the player's pending source; the
     * marker is not kept.
     */
    public TaskRunnable(SessionHolder holder, PendingSource mediaSource, SourceMarker marker) {
        this.taskId = 24;
        this.target = holder;
        this.argument = mediaSource;
    }
}
