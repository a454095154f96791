/*
 * Executes one of many small tasks, chosen by an integer kind, on a target object and a data
 * object that each case casts to the types it needs. The tasks cover worker-pool bookkeeping,
 * future forwarding, camera runtime shutdown, audio source control, handling of received RTSP
 * messages, encoder callbacks and capture post-processing. Many cases hand follow-up work to an
 * executor, and case 22 builds and posts a further instance of this class with kind 23. Cases 0
 * and 1 share state through WorkerThread.pendingTask: case 0 stores the job that just ran, and
 * case 1 reads it to decide whether the pool keeps the job's key.
 */
package app.task;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import imaging.CallbackRunnable;
import app.runner.TaskRunnable;
import app.support.Dispatcher;
import camera.util.CameraUtils;
import recorder.AudioSource;
import recorder.AudioStreamOwner;
import audio.AudioStreamTask;

import results.FutureForwarding;
import results.TaggedValue;

import camera.CameraRuntime;
import camera.DeferredResource;
import camera.EnumOrdinals;
import camera.ImageProxy;
import camera.StateChange;

import rtsp.Credentials;
import rtsp.MessageWriter;
import rtsp.RtpInfoParser;
import rtsp.RtspMessageUtil;
import rtsp.RtspRange;
import rtsp.SdpParser;
import rtsp.TransportFallbackException;

import codec.BufferSource;
import codec.CodecCallback;

import base.EventHandler;
import base.Faults;

import coroutines.Cancellable;
import coroutines.CancellableJob;

import observe.StateObserver;
import observe.ValueSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mediautil.MediaUtil;

import text.LineJoiner;

import events.Event;

import collect.ArrayFrozenList;
import collect.ArrayFrozenMap;
import collect.FrozenList;

import lifecycle.CameraRegistry;

import presence.StateNames;

/**
 * Runs one of several small tasks, selected by {@code kind}, on a target and its data.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(). Any value outside 0 to 28 falls to the default branch, which
     * treats the runnable as a final file result for a processing request.
     */
    public final int kind;
    /**
     * Receiver of the task. Its real type depends on kind and is only checked by the cast inside
     * run().
     */
    public final Object target;
    /**
     * Argument of the task. It is cast per kind as well, so a wrong pairing fails with a
     * ClassCastException only when run() is called.
     */
    public final Object data;

    /**
     * Builds a kind 13 runnable that writes the byte array to the writer's output stream.
     */
    public DispatchRunnable(MessageWriter target, byte[] data, List list) {
        this.kind = 13;
        this.target = target;
        this.data = data;
    }

    /**
     * Builds a kind 1 runnable, which returns the worker to the pool once its job has finished.
     */
    public DispatchRunnable(WorkerPool data, WorkerThread target) {
        this.kind = 1;
        this.data = data;
        this.target = target;
    }

    /**
     * General constructor. The caller must pass a target and data whose types match what the
     * chosen kind casts them to.
     */
    public DispatchRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @SuppressWarnings("CheckReturnValue")
    @Override
    public final void run() {
        // Each branch does one self-contained piece of work. No branch falls through to another,
        // and any state shared between branches lives in the target and data objects.
        switch (kind) {
            case 0 -> {
                WorkerThread thread = (WorkerThread) target;
                Job task = (Job) data;
                // Runs the job's work on whatever thread invoked this runnable, before any
                // bookkeeping is done.
                task.runnable.run();
                // The job is stored before the thread's task runs, so a kind 1 task sees the job
                // that just finished and can read its payload and key.
                thread.pendingTask = task;
                thread.task.run();
            }
            case 1 -> {
                WorkerPool pool = (WorkerPool) data;
                WorkerThread thread = (WorkerThread) target;
                // Holding the pool lock makes the moves between the idle and busy sets and the key
                // removal atomic with respect to other users of the pool.
                synchronized (pool) {
                    // This snapshot of the idle workers is taken before this worker is re-added.
                    // The loop below therefore re-dispatches only workers that were already idle,
                    // and this worker gets its own dispatch call first.
                    HashSet<WorkerThread> threads = new HashSet<>(pool.idle);
                    // A worker that stop() took out of the busy set has quit and stays out.
                    if (pool.busy.remove(thread)) {
                        pool.idle.add(thread);
                    }
                    // When the finished job's spec reports itself as persistent, its key stays in
                    // activeKeys. Otherwise a non-null key is removed, and a job without a pending
                    // task or key changes nothing.
                    if (thread.pendingTask != null && thread.pendingTask.payload != null && ((JobSpec) thread.pendingTask.payload.delegate).isPersistent()) {
                        // a persistent job keeps its key
                    } else if ((thread.pendingTask != null ? thread.pendingTask.key() : null) != null) {
                        ((HashMap<Object, ?>) pool.activeKeys).remove(thread.pendingTask != null ? thread.pendingTask.key() : null);
                    }
                    // This worker is offered the next job before the idle workers from the
                    // snapshot are.
                    pool.dispatchNext(thread);
                    for (WorkerThread t : threads) {
                        pool.dispatchNext(t);
                    }
                }
            }
            case 2 -> {
                futures.PendingResult future = (futures.PendingResult) target;
                results.ValueReceiver action = (results.ValueReceiver) data;
                try {
                    // get() blocks until the future completes. A value is forwarded to the
                    // receiver, and an interruption or execution failure goes to the failure path
                    // instead.
                    FutureForwarding.forwardValue((outcome.Outcome) future.get(), action);
                } catch (InterruptedException | ExecutionException e) {
                    FutureForwarding.forwardFailure(e, action);
                }
            }
            case 3 -> ((ValueSink) data).publish((camera.Notification) target);
            // Shuts the camera runtime down and then completes the completer with null. The
            // tracker teardown is guarded so that it runs only once, while the handler-thread part
            // runs on every call.
            case 4 -> {
                CameraRuntime runtime = (CameraRuntime) target;
                completion.Completer c = (completion.Completer) data;
                codec.PresenceTracker tracker = runtime.presenceTracker;
                // getAndSet(true) lets only the first caller clear the presence state, stop the ID
                // collection and dispose of the registry. Later calls skip straight to the
                // handler-thread shutdown.
                if (!tracker.stopped.getAndSet(true)) {
                    presence.PresenceState state = tracker.presenceState;
                    // getClass() throws NullPointerException when the state is null, so it acts as
                    // a null check before the fields are written.
                    state.getClass();
                    state.active = false;
                    // The current entry, the count and the entry list are cleared together under
                    // the state's own lock, so readers never see them partly reset.
                    synchronized (state.lock) {
                        state.current = null;
                        state.count = 0;
                        state.entries.clear();
                    }
                    presence.CameraIdCollector ref = tracker.idCollector;
                    ref.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // The compare-and-set cancels the collection job only while collection is
                    // still marked active. The job reference is then dropped even when it was
                    // already null.
                    if (ref.collecting.compareAndSet(true, false)) {
                        Cancellable job = (CancellableJob) ref.job;
                        if (job != null) job.cancel(null);
                        ref.job = null;
                    }
                    // The registry is touched only if it was ever created, so shutting down does
                    // not build it lazily just to dispose of it.
                    if (tracker.registryLazy.isInitialized()) {
                        CameraRegistry cam = (CameraRegistry) tracker.registryLazy.getValue();
                        synchronized (cam.lock) {
                            // A registry already marked released fails the check rather than being
                            // disposed twice.
                            if (cam.released) throw new IllegalStateException("Check failed.");
                            cam.owner.scopeRef.get().dispose();
                            cam.released = true;
                        }
                    }
                }
                // A runtime without a handler thread skips the executor shutdown and the quit, and
                // still completes the completer.
                if (runtime.handlerThread != null) {
                    Executor exec = runtime.executor;
                    // Only a GuardedExecutor is shut down here, under its lock and only if not
                    // already shut down, so repeated stops do not call shutdown twice.
                    if (exec instanceof camera.GuardedExecutor) {
                        camera.GuardedExecutor guarded = (camera.GuardedExecutor) exec;
                        synchronized (guarded.lock) {
                            if (!guarded.delegate.isShutdown()) guarded.delegate.shutdown();
                        }
                    }
                    // quit() stops the handler thread's looper after the executor is shut down.
                    runtime.handlerThread.quit();
                }
                c.set(null);
            }
            case 5 -> {
                DeferredResource out = (DeferredResource) target;
                DeferredResource in = (DeferredResource) data;
                out.release();
                // The second resource is optional, while the first is always released.
                if (in != null) in.release();
            }
            case 6 -> ((ValueSink) data).publish((camera.Update) target);
            case 7 -> ((camera.StateReceiver) target).receive((StateChange) data);
            case 8 -> {
                AudioSource audio = (AudioSource) target;
                BufferSource mic = (BufferSource) data;
                // The state is read by enum ordinal. Ordinals 0 and 1 accept a new buffer source,
                // ordinal 2 reports that the source was released, and any other ordinal is
                // ignored.
                int s = EnumOrdinals.ordinal(audio.state);
                if (s == 0 || s == 1) {
                    // Re-attaching the source that is already attached is skipped.
                    if (audio.bufferSource != mic) {
                        audio.attachBufferSource(mic);
                    }
                } else if (s == 2) {
                    common.Errors.report("AudioSource is released");
                }
            }
            // Stops the audio source if it is in state ordinal 0 or 1. The completer is always
            // completed, with null on success or with any thrown error.
            case 9 -> {
                AudioSource audio = (AudioSource) target;
                completion.Completer completer = (completion.Completer) data;
                try {
                    int s = EnumOrdinals.ordinal(audio.state);
                    if (s == 0 || s == 1) {
                        audio.attachBufferSource(null);
                        // The buffer source is detached and the stop is requested before the
                        // stream is released, so no new data is attached while the stream is being
                        // torn down.
                        audio.captureState.stopRequested.getAndSet(true);
                        AudioStreamOwner owner = audio.streamOwner;
                        // The released flag makes sure the stream owner's release task is posted
                        // at most once, even if stop runs again.
                        if (!owner.released.getAndSet(true)) {
                            owner.executor.execute(new AudioStreamTask(owner, 3));
                        }
                        audio.resetStream();
                        // State 3 is set last, after the stream has been reset.
                        audio.setState(3);
                    }
                    completer.set(null);
                } catch (Throwable t) {
                    completer.setException(t);
                }
            }
            case 10 -> {
                AudioSource audio = (AudioSource) target;
                recorder.RecorderCallbacks cfg = (recorder.RecorderCallbacks) data;
                // Copies the source's current amplitude into the recorder stats.
                double amp = audio.amplitude;
                cfg.stats.audioAmplitude = amp;
            }
            case 11 -> {
                recorder.RecorderCallbacks cfg = (recorder.RecorderCallbacks) target;
                Throwable err = (Throwable) data;
                CameraUtils.errorWithThrowable("Recorder", "Error occurred after audio source started.", err);
                // Every error is logged, but only an AudioSourceException is passed on to the
                // error consumer.
                if (err instanceof audio.AudioSourceException) {
                    cfg.errorConsumer.accept(err);
                }
            }
            case 12 -> {
                // Handles a received RTSP message: a response or a request from the server
                handlers.ResponseHandler self = (handlers.ResponseHandler) target;
                // Lines of one received message: a start line, header lines, an empty line, then
                // the body lines.
                FrozenList header = (FrozenList) data;
                rtsp.RtspClient client = (rtsp.RtspClient) self.client;
                client.getClass();
                messaging.RtspMessenger input = client.messageSender;
                SparseArray requests = client.pendingRequests;
                Pattern statusPattern = RtspMessageUtil.STATUS_PATTERN;
                // A first line matching the status pattern is handled as a response to one of the
                // client's own requests. Anything else goes to the request branch below.
                if (statusPattern.matcher((CharSequence) header.get(0)).matches()) {
                    Matcher m = statusPattern.matcher((CharSequence) header.get(0));
                    android.support.v4.media.session.Preconditions.checkArgument(m.matches());
                    String groupStr = m.group(1);
                    groupStr.getClass();
                    // The status code comes from the pattern's first group. This parse runs
                    // outside the try block below, so a failure here is not turned into a playback
                    // error.
                    int statusCode = Integer.parseInt(groupStr);
                    // The first empty entry separates headers from body. For a list made of a
                    // start line, two header lines, an empty line and one body line, endIndex is
                    // 3, the headers are entries 1 and 2, and the body is entry 4.
                    int endIndex = header.indexOf("");
                    // An empty entry at index 0 or no empty entry at all (index -1) fails this
                    // check.
                    android.support.v4.media.session.Preconditions.checkArgument(endIndex > 0);
                    List<String> lines = header.subList(1, endIndex);
                    Dispatcher lineBuilder = new Dispatcher(18);
                    lineBuilder.addHeaders(lines);
                    rtsp.RtspHeaders headers = new rtsp.RtspHeaders(lineBuilder);
                    String lineSep = RtspMessageUtil.LINE_SEPARATOR;
                    // The body lines after the separator are joined with the protocol line
                    // separator, which lets an SDP body be parsed as one string.
                    String joined = new LineJoiner(lineSep, 3).join(header.subList(endIndex + 1, header.size()));
                    String cseqStr = headers.get("CSeq");
                    cseqStr.getClass();
                    // CSeq ties the response to a request. A missing CSeq header fails at
                    // getClass() before the lookup.
                    int cseq = Integer.parseInt(cseqStr);
                    rtsp.SessionInfoListener sessionListener = client.sessionListener;
                    // A response whose CSeq has no pending request is ignored.
                    rtsp.PendingRequest requestEntry = (rtsp.PendingRequest) requests.get(cseq);
                    if (requestEntry != null) {
                        // The entry is removed before it is handled, so a repeated response with
                        // the same CSeq finds nothing and is dropped.
                        requests.remove(cseq);
                        int method = requestEntry.method;
                        try {
                            switch (statusCode) {
                                case 200:
                                    switch (method) {
                                        // For these method codes a 200 response needs no further
                                        // action.
                                        case 1, 3, 7, 8, 9, 11, 12 -> {}
                                        // Method code 2 is the one the code pairs with DESCRIBE,
                                        // and its parsed SDP body is handed to the describe
                                        // handler.
                                        case 2 -> self.onDescribeResponse(new handlers.ResponseHandler(4, headers, SdpParser.parse(joined)));
                                        case 4 -> {
                                            FrozenList methods = FrozenList.copyOf(RtspMessageUtil.parsePublicHeader(headers.get("Public")));
                                            // Once a keep-alive monitor exists, a reply to this
                                            // method triggers nothing more.
                                            if (client.keepAliveMonitor != null) break;
                                            // An empty Public list is treated as allowing every
                                            // method. Only a non-empty list without code 2 ends
                                            // the session with an error.
                                            if (!methods.isEmpty() && !methods.contains(2)) {
                                                sessionListener.onSessionError("DESCRIBE not supported.", null);
                                                break;
                                            }
                                            Uri uri = client.uri;
                                            String sid = client.sessionId;
                                            // Sends a method 2 request that asks for an SDP
                                            // description, using the current URI and session id.
                                            messaging.RtspMessenger msg = input.buildRequest(2, sid, ArrayFrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri);
                                            input.send(msg);
                                        }
                                        case 5 -> self.onAcknowledged();
                                        case 6 -> {
                                            String range = headers.get("Range");
                                            // A missing Range header falls back to the default
                                            // range, so the playback start time is still defined.
                                            RtspRange rangeObj = range == null ? RtspRange.DEFAULT : RtspRange.parse(range);
                                            ArrayFrozenList rtpInfo;
                                            // A malformed RTP-Info header is tolerated and treated
                                            // as an empty list rather than failing the whole
                                            // response.
                                            try {
                                                String ri = headers.get("RTP-Info");
                                                if (ri == null) {
                                                    rtpInfo = ArrayFrozenList.EMPTY;
                                                } else {
                                                    rtpInfo = RtpInfoParser.parse(client.uri, ri);
                                                }
                                            } catch (media.MalformedMessageException e) {
                                                rtpInfo = ArrayFrozenList.EMPTY;
                                            }
                                            FrozenList rtpInfo2 = FrozenList.copyOf(rtpInfo);
                                            int rs = client.state;
                                            // This reply is only valid while the client state is 1
                                            // or 2, and it moves the state to 2.
                                            android.support.v4.media.session.Preconditions.checkState(rs == 1 || rs == 2);
                                            client.state = 2;
                                            if (client.keepAliveMonitor == null) {
                                                // The keep-alive interval is half the session
                                                // timeout stored by the method 10 reply. For
                                                // example, a 60000 ms timeout posts the monitor
                                                // after 30000 ms.
                                                long delay = client.sessionTimeoutMs / 2L;
                                                rtsp.KeepAliveMonitor keepAlive = new rtsp.KeepAliveMonitor(client, delay);
                                                client.keepAliveMonitor = keepAlive;
                                                // The started flag keeps the monitor from being
                                                // posted twice.
                                                if (!keepAlive.started) {
                                                    keepAlive.started = true;
                                                    keepAlive.handler.postDelayed(keepAlive, delay);
                                                }
                                            }
                                            client.pendingSeekPosition = -9223372036854775807L;
                                            // The range start is converted from milliseconds to
                                            // microseconds before playback is reported.
                                            client.playbackListener.onPlaybackStarted(MediaUtil.msToUs(rangeObj.startTimeMs), rtpInfo2);
                                        }
                                        // This reply must carry both Session and Transport. Their
                                        // absence throws, and the catch below turns that into a
                                        // playback error.
                                        case 10 -> {
                                            String sessionHdr = headers.get("Session");
                                            String transport = headers.get("Transport");
                                            if (sessionHdr == null || transport == null) {
                                                throw media.MalformedMessageException.create("Missing mandatory session or transport header", null);
                                            }
                                            rtsp.SessionHeader session = RtspMessageUtil.parseSessionHeader(sessionHdr);
                                            // A client in state -1 is not moved back to state 1.
                                            android.support.v4.media.session.Preconditions.checkState(client.state != -1);
                                            client.state = 1;
                                            client.sessionId = session.sessionId;
                                            client.sessionTimeoutMs = session.timeoutMs;
                                            // Setup continues only after the session id and
                                            // timeout are stored, because later requests and the
                                            // keep-alive delay use them.
                                            client.continueSetup();
                                        }
                                        // A 200 response to a method code not listed above is
                                        // treated as impossible.
                                        default -> throw new IllegalStateException();
                                    }
                                    break;
                                case 401:
                                    // Without credentials, or after one retry has been made, a 401
                                    // ends in an error. Otherwise the request is resent once with
                                    // authentication.
                                    if (client.credentials == null || client.authRetried) {
                                        String statusStr = RtspMessageUtil.methodName(method) + " " + statusCode;
                                        rtsp.RtspClient.dispatchError(client, new androidx.datastore.preferences.protobuf.RtspPlaybackException(statusStr));
                                    } else {
                                        FrozenList auth = headers.values.get(rtsp.RtspHeaders.canonicalName("WWW-Authenticate"));
                                        if (auth.isEmpty()) throw media.MalformedMessageException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                        // The loop stores each parsed WWW-Authenticate value and
                                        // stops at the first whose scheme is 2. If none has that
                                        // scheme, the last value parsed is kept.
                                        for (int i = 0; i < auth.size() && (client.authenticationInfo = RtspMessageUtil.parseAuthenticationInfo((String) auth.get(i))).scheme != 2; i++) {}
                                        input.resend();
                                        // Setting this flag after the resend makes a second 401
                                        // for the retried request end in an error.
                                        client.authRetried = true;
                                    }
                                    break;
                                case 461: {
                                    String statusStr = RtspMessageUtil.methodName(method) + " " + statusCode;
                                    String trans = requestEntry.headers.get("Transport");
                                    trans.getClass();
                                    // A 461 reply to method 10 whose request Transport lacks "TCP"
                                    // raises a TransportFallbackException. Every other 461 raises
                                    // a plain playback error.
                                    rtsp.RtspClient.dispatchError(client, (method == 10 && !trans.contains("TCP")) ? new TransportFallbackException(statusStr) : new androidx.datastore.preferences.protobuf.RtspPlaybackException(statusStr));
                                    break;
                                }
                                case 301:
                                case 302:
                                    // A redirect resets the state to 0 unless the client is in
                                    // state -1.
                                    if (client.state != -1) client.state = 0;
                                    String loc = headers.get("Location");
                                    if (loc == null) {
                                        sessionListener.onSessionError("Redirection without new location.", null);
                                    } else {
                                        // The client URI is replaced by the Location value.
                                        // Credentials embedded in the new URI replace the stored
                                        // ones, while a URI without credentials keeps the old
                                        // ones.
                                        Credentials credentials = RtspMessageUtil.parseCredentials(client.uri = Uri.parse(loc));
                                        if (credentials != null) client.credentials = credentials;
                                        Uri uri = client.uri;
                                        String sid = client.sessionId;
                                        // Restarts with a method 2 request to the new location.
                                        messaging.RtspMessenger rsp = input.buildRequest(2, sid, ArrayFrozenMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri);
                                        input.send(rsp);
                                    }
                                    break;
                                // Any other status becomes a playback error naming the method and
                                // the status code.
                                default:
                                    String statusStr = RtspMessageUtil.methodName(method) + " " + statusCode;
                                    rtsp.RtspClient.dispatchError(client, new androidx.datastore.preferences.protobuf.RtspPlaybackException(statusStr));
                                    break;
                            }
                        } catch (media.MalformedMessageException | IllegalArgumentException e) {
                            // Malformed headers or bad arguments raised while handling the
                            // response become a playback error instead of propagating.
                            rtsp.RtspClient.dispatchError(client, new androidx.datastore.preferences.protobuf.RtspPlaybackException(e));
                        }
                    }
                } else {
                    // A request from the server is answered with 405 Method Not Allowed
                    Matcher m = RtspMessageUtil.REQUEST_PATTERN.matcher((CharSequence) header.get(0));
                    // A first line that matches neither the status pattern nor the request pattern
                    // fails here.
                    android.support.v4.media.session.Preconditions.checkArgument(m.matches());
                    String requestMethod = m.group(1);
                    requestMethod.getClass();
                    RtspMessageUtil.parseMethod(requestMethod);
                    String uriStr = m.group(2);
                    uriStr.getClass();
                    Uri.parse(uriStr);
                    // The same header and body split as in the response branch. Its check rejects
                    // a request without the empty separator line.
                    int endIndex = header.indexOf("");
                    android.support.v4.media.session.Preconditions.checkArgument(endIndex > 0);
                    List<String> lines = header.subList(1, endIndex);
                    Dispatcher lineBuilder = new Dispatcher(18);
                    lineBuilder.addHeaders(lines);
                    rtsp.RtspHeaders headers = new rtsp.RtspHeaders(lineBuilder);
                    new LineJoiner(RtspMessageUtil.LINE_SEPARATOR, 3).join(header.subList(endIndex + 1, header.size()));
                    String cseqStr = headers.get("CSeq");
                    cseqStr.getClass();
                    int cseq = Integer.parseInt(cseqStr);
                    // Reads the client back from the messenger payload to fill in the reply's user
                    // agent and session id.
                    rtsp.RtspClient outer = (rtsp.RtspClient) input.payload;
                    // The reply reuses the request's CSeq, so the server can match it to its
                    // request.
                    Dispatcher headerBuilder = new Dispatcher(cseq, outer.userAgent, outer.sessionId);
                    messaging.RtspMessenger rsp = new messaging.RtspMessenger(405, new rtsp.RtspHeaders(headerBuilder), "");
                    rtsp.RtspHeaders rspHeaders = rsp.headers;
                    int status = rsp.number;
                    // A reply without a CSeq header fails this check before it is serialised.
                    android.support.v4.media.session.Preconditions.checkArgument(rspHeaders.get("CSeq") != null);
                    collect.FrozenListBuilder builder = new collect.FrozenListBuilder(4);
                    String v;
                    // Maps the status code to its reason phrase. An unlisted code is reported as
                    // unreachable and leaves the phrase null.
                    switch (status) {
                        case 200: v = "OK"; break;
                        case 461: v = "Unsupported Transport"; break;
                        case 500: v = "Internal Server Error"; break;
                        case 505: v = "RTSP Version Not Supported"; break;
                        case 301: v = "Move Permanently"; break;
                        case 302: v = "Move Temporarily"; break;
                        case 400: v = "Bad Request"; break;
                        case 401: v = "Unauthorized"; break;
                        case 404: v = "Not Found"; break;
                        case 405: v = "Method Not Allowed"; break;
                        case 454: v = "Session Not Found"; break;
                        case 455: v = "Method Not Valid In This State"; break;
                        case 456: v = "Header Field Not Valid"; break;
                        case 457: v = "Invalid Range"; break;
                        default:
                            diagnostics.Unreachable.report();
                            v = null;
                            break;
                    }
                    // When the phrase is null, no lines are built and a null message is sent.
                    ArrayFrozenList message = null;
                    if (v != null) {
                        // The start line has the form "RTSP/1.0 <status> <phrase>", for example
                        // "RTSP/1.0 405 Method Not Allowed".
                        builder.add("RTSP/1.0 " + status + " " + v);
                        collect.FrozenListMultimap entries = rspHeaders.values;
                        Iterator<String> it = entries.map.keySet().unmodifiableIterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            FrozenList values = entries.get(key);
                            for (int j = 0; j < values.size(); j++) {
                                // Each value becomes its own "Key: value" line, so a header with
                                // two values produces two lines. Locale.US keeps the formatting
                                // independent of the device locale.
                                builder.add(String.format(Locale.US, "%s: %s", key, values.get(j)));
                            }
                        }
                        // The empty line ends the headers, and the payload string follows as the
                        // body.
                        builder.add("");
                        builder.add((String) rsp.payload);
                        message = builder.build();
                    }
                    outer.messageChannel.send(message);
                    // The next request number is raised past the server's CSeq. For example, if it
                    // is 5 and the server sent CSeq 7, it becomes 8, and a lower CSeq leaves it
                    // unchanged.
                    input.number = Math.max(input.number, cseq + 1);
                }
            }
            case 13 -> {
                MessageWriter out = (MessageWriter) target;
                byte[] buf = (byte[]) data;
                try {
                    // Any exception from the write is caught here and does not reach the caller.
                    out.outputStream.write(buf);
                } catch (Exception ignored) {}
            }
            case 14 -> ((tracks.ResultPublisher) target).receiver.deliver((ArrayList<?>) data);
            case 15 -> ((codec.EncoderImpl) target).inputBuffers.remove((codec.InputBuffer) data);
            // Posts the codec callback wrapped in a kind 12 TaggedRunnable on the given executor.
            case 16 -> ((Executor) target).execute(new common.TaggedRunnable(12, (CodecCallback) data));
            case 17 -> ((codec.EncoderImpl) target).pendingCompleters.remove((completion.Completer) data);
            case 18 -> {
                Map.Entry<StateObserver, state.StateSnapshot> entry = (Map.Entry<StateObserver, state.StateSnapshot>) target;
                state.StateSnapshot st = (state.StateSnapshot) data;
                // Only the entry's observer is used. The snapshot comes from data, not from the
                // entry's own value.
                entry.getKey().onStateChanged(st);
            }
            case 19 -> {
                BufferSource mic = (BufferSource) target;
                StateObserver listener = (StateObserver) data;
                mic.observers.remove(listener);
            }
            case 20 -> ((StateObserver) target).onStateChanged((state.StateSnapshot) data);
            case 21 -> {
                CodecCallback callback = (CodecCallback) target;
                MediaCodec.CodecException e = (MediaCodec.CodecException) data;
                codec.EncoderImpl encoder = callback.encoder;
                // Error delivery depends on the encoder state ordinal. Ordinals 0, 7 and 8 drop
                // the error, 1 to 6 pass it to handleError with code 1, and any other value raises
                // an unknown-state fault.
                switch (EnumOrdinals.ordinal(encoder.state)) {
                    case 0, 7, 8 -> {}
                    case 1, 2, 3, 4, 5, 6 -> encoder.handleError(1, e.getMessage(), e);
                    default -> Faults.raise("Unknown state: ".concat(StateNames.nameOf(encoder.state)));
                }
            }
            case 22 -> {
                CodecCallback callback = (CodecCallback) target;
                MediaFormat fmt = (MediaFormat) data;
                // A format change that arrives after the codec was reset only logs a warning.
                if (callback.isReset) {
                    CameraUtils.warn(callback.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                } else {
                    switch (EnumOrdinals.ordinal(callback.encoder.state)) {
                        case 0, 7, 8 -> {}
                        case 1, 2, 3, 4, 5, 6 -> {
                            codec.EncoderImpl encoder = callback.encoder;
                            codec.EncoderCallback output;
                            Executor callerExec;
                            // The callback and its executor are read together under the encoder
                            // lock, so they form a consistent pair even if another thread replaces
                            // them.
                            synchronized (encoder.lock) {
                                codec.EncoderImpl current = callback.encoder;
                                output = current.callback;
                                callerExec = current.callbackExecutor;
                            }
                            try {
                                // Posting happens outside the lock. The kind 23 task then calls
                                // the callback on the executor the callback owner supplied.
                                callerExec.execute(new DispatchRunnable(23, output, fmt));
                            } catch (RejectedExecutionException e) {
                                // A rejected post is logged and the format change is not
                                // delivered.
                                CameraUtils.errorWithThrowable(callback.encoder.tag, "Unable to post to the supplied executor.", e);
                            }
                        }
                        default -> Faults.raise("Unknown state: ".concat(StateNames.nameOf(callback.encoder.state)));
                    }
                }
            }
            case 23 -> {
                codec.EncoderCallback output = (codec.EncoderCallback) target;
                MediaFormat fmt = (MediaFormat) data;
                // The format reaches the callback wrapped in a kind 7 TaggedValue.
                output.onOutputConfigUpdate(new TaggedValue(7, fmt));
            }
            case 24 -> ((codec.EncoderCallback) target).onEncodedData((codec.EncodedData) data);
            case 25 -> ((mediautil.PendingCallback) target).accept(data);
            case 26 -> ((EventHandler) target).handleEvent((Event) data);
            case 27 -> {
                app.runner.ProcessingRequest proc = (app.runner.ProcessingRequest) target;
                Bitmap bmp = (Bitmap) data;
                CameraUtils.info("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + proc.requestId);
                app.runner.ProcessingSession session = proc.session;
                // Must run on the main thread, where the session's aborted flag is read.
                camera.ThreadChecks.checkMainThread();
                // After an abort the postview bitmap is not forwarded.
                if (!session.aborted) {
                    app.runner.CaptureProcessor processor = session.processor;
                    processor.executor.execute(new CallbackRunnable(0, processor, bmp));
                }
            }
            case 28 -> {
                app.runner.ProcessingRequest proc = (app.runner.ProcessingRequest) target;
                ImageProxy img = (ImageProxy) data;
                CameraUtils.info("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + proc.requestId);
                app.runner.ProcessingSession session = proc.session;
                camera.ThreadChecks.checkMainThread();
                if (session.aborted) {
                    // An aborted session closes the image here, because no processor will take
                    // ownership of it.
                    img.close();
                } else {
                    // The capture future must already be done. A final result that arrives before
                    // onImageCaptured fails this check.
                    checks.Checks.require("onImageCaptured() must be called before onFinalResult()", session.captureFuture.isDone());
                    // The session is marked completed before its result is posted, so completion
                    // is recorded even if processing is delayed.
                    session.markCompleted();
                    app.runner.CaptureProcessor processor = session.processor;
                    processor.executor.execute(new CallbackRunnable(2, processor, img));
                }
            }
            // Handles a saved-file final result with the same rules as case 28. An aborted session
            // simply drops the file result, since there is no image to close.
            default -> {
                app.runner.ProcessingRequest proc = (app.runner.ProcessingRequest) target;
                app.support.ImageFile input = (app.support.ImageFile) data;
                CameraUtils.info("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + proc.requestId);
                app.runner.ProcessingSession session = proc.session;
                camera.ThreadChecks.checkMainThread();
                if (!session.aborted) {
                    checks.Checks.require("onImageCaptured() must be called before onFinalResult()", session.captureFuture.isDone());
                    session.markCompleted();
                    app.runner.CaptureProcessor processor = session.processor;
                    // The file result is passed to the processor's executor as a kind 3
                    // TaskRunnable.
                    processor.executor.execute(new TaskRunnable(3, processor, input));
                }
            }
        }
    }
}
