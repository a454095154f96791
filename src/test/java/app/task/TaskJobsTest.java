/*
 * Robolectric tests for a keyed worker pool, an RTSP client, camera presence shutdown and a set of
 * relay runnables. client() builds an RtspClient that writes into out through a direct executor
 * and collects errors and play results, recv() feeds lines through ResponseHandler as if they came
 * from the server, resp() prefixes a status line and CSeq, and sent() drains what was written. The
 * RTSP tests therefore alternate send, resp and sent, matching each reply's CSeq to the request it
 * answers. The relay tests run DispatchRunnable kinds and check the order of what reaches one
 * list.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import app.support.Dispatcher;
import camera.*;
import codec.PresenceTracker;
import collect.FrozenList;
import completion.Completer;
import handlers.ResponseHandler;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import lazy.LazyValue;
import lifecycle.CameraRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import presence.*;
import rtsp.*;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * Every request the client writes lands here; sent() reads it and resets it, so each check
     * sees only new output.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final List<Throwable> errors = new ArrayList<>();
    final List<Object> played = new ArrayList<>();

    RtspClient client(String uri) {
        return new RtspClient(Uri.parse(uri), "ua", new MessageWriter(out, Runnable::run),
            (msg, e) -> errors.add(e != null ? e : new Exception(msg)), (us, info) -> played.addAll(List.of(us, info)));
    }

    void recv(RtspClient c, String... lines) {
        // Kind 12 parses the lines as one incoming message; an empty line ends the headers and any
        // lines after it form the body.
        new DispatchRunnable(12, new ResponseHandler(0, c, null), FrozenList.copyOf(Arrays.asList(lines))).run();
    }

    void resp(RtspClient c, String status, int cseq, String... rest) {
        List<String> l = new ArrayList<>(List.of("RTSP/1.0 " + status, "CSeq: " + cseq));
        l.addAll(List.of(rest));
        recv(c, l.toArray(new String[0]));
    }

    String sent() {
        String s = out.toString();
        out.reset();
        return s;
    }

    void send(RtspClient c, int method, Map<String, String> extra) {
        // The method code picks the request line, as in 4 for OPTIONS, 2 for DESCRIBE and 10 for
        // SETUP, and the client stamps its next CSeq.
        c.messageSender.send(c.messageSender.buildRequest(method, null, extra, c.uri));
    }

    @Test
    public void workerPool() throws Exception {
        // One worker only, so jobs posted while it is busy wait in order.
        WorkerPool pool = new WorkerPool("worker", 1, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        pool.start();
        WorkerThread w = pool.idle.iterator().next();
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        JobSpec persistent = () -> true, once = () -> false;
        CountDownLatch go = new CountDownLatch(1), done = new CountDownLatch(1), back = new CountDownLatch(1);
        pool.post(persistent, () -> {
            ran.add("a@" + Thread.currentThread().getName());
            try { go.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        // Posted with the same key as the running job, so it is dropped and "dup" never runs.
        pool.post(persistent, () -> ran.add("dup"));
        pool.post(null, () -> ran.add("b"));
        pool.post(once, () -> { ran.add("c"); done.countDown(); });
        // b and c wait for the one worker, which is busy until a returns.
        synchronized (pool) { assertEquals(Set.of(w), pool.busy); }
        go.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs after the worker's current message, so the pool's bookkeeping for c is complete
        // before the checks.
        w.handler.post(back::countDown);
        assertTrue(back.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("a@worker-0", "b", "c"), ran);
        synchronized (pool) {
            // The key whose spec returns true stays registered after its job ends, while the
            // one-shot key is removed.
            assertEquals(Set.of(persistent), pool.activeKeys.keySet());
            assertEquals(Set.of(w), pool.idle);
            pool.stop();
            // stop ends the worker thread, checked with a 2 s join.
            w.thread.join(2000);
            assertFalse(w.thread.isAlive());
        }
        // stop() while a job runs, a job posted, then start(): it runs on a live worker.
        pool.start();
        WorkerThread v = pool.idle.iterator().next();
        CountDownLatch running = new CountDownLatch(1), release = new CountDownLatch(1), later = new CountDownLatch(1);
        pool.post(null, () -> {
            running.countDown();
            try { release.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        assertTrue(running.await(5, TimeUnit.SECONDS));
        pool.stop();
        // Posted after stop, so it waits for the next start instead of running on the stopped
        // worker.
        pool.post(once, later::countDown);
        release.countDown();
        v.thread.join(2000);
        pool.start();
        assertTrue(later.await(5, TimeUnit.SECONDS));
        pool.stop();
    }

    @Test
    public void headers() {
        // Headers from kind 5 carry the given CSeq, and lookup ignores the case of the name.
        assertEquals("5", new RtspHeaders(new Dispatcher(5, "ua", null)).get("cseq"));
        Dispatcher b = new Dispatcher(18);
        // Lines split at the first colon with both sides trimmed; "no colon" adds no header.
        b.addHeaders(List.of("cseq: 3", "via: a", "Via:b", "no colon"));
        b.addHeader(" WWW-AUTHENTICATE ", "x");
        RtspHeaders h = new RtspHeaders(b);
        assertEquals(List.of("a", "b"), h.values.get(RtspHeaders.canonicalName("VIA")));
        // Names are stored in canonical case in insertion order, and repeated Via values are kept
        // in arrival order under one name.
        assertEquals(List.of("CSeq", "Via", "WWW-Authenticate"), new ArrayList<>(h.values.map.keySet()));
        assertNull(h.get("Session"));
        // A missing header gives null from get but an empty list from values.
        assertTrue(h.values.get("Session").isEmpty());
    }

    @Test
    public void optionsDescribeSetupPlay() {
        RtspClient c = client("rtsp://h/x");
        send(c, 4, Map.of());
        assertEquals("OPTIONS rtsp://h/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 0\r\n\r\n", sent());
        // Each 200 reply triggers the next request: OPTIONS leads to DESCRIBE, and DESCRIBE with
        // an SDP body leads to SETUP.
        resp(c, "200 OK", 0, "Public: OPTIONS, DESCRIBE, SETUP, PLAY", "");
        assertTrue(sent().startsWith("DESCRIBE rtsp://h/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nAccept: application/sdp"));
        resp(c, "200 OK", 1, "", "v=0", "m=video 0 RTP/AVP 96", "a=control:track1");
        // The SDP control "track1" is resolved against the request URI.
        assertTrue(sent().startsWith("SETUP rtsp://h/x/track1 RTSP/1.0"));
        resp(c, "200 OK", 2, "Session: abc;timeout=30", "Transport: RTP/AVP;unicast", "");
        // timeout=30 seconds becomes 30000 ms.
        assertEquals(30000, c.sessionTimeoutMs);
        assertTrue(sent().contains("PLAY rtsp://h/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 3\r\nSession: abc"));
        resp(c, "200 OK", 3, "Range: npt=1.5-", "RTP-Info: url=track1;seq=7;rtptime=90", "");
        assertEquals(2, c.state);
        // npt=1.5 seconds becomes 1 500 000 microseconds.
        assertEquals(1_500_000L, played.get(0));
        RtpInfoParser.Entry e = (RtpInfoParser.Entry) ((FrozenList) played.get(1)).get(0);
        assertEquals("rtsp://h/x/track1 7", e.uri + " " + e.sequenceNumber);
        // After 15 s of idle time the client has sent a keep-alive OPTIONS with the next CSeq, 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertTrue(sent().contains("OPTIONS rtsp://h/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 4"));
        send(c, 5, Map.of());
        resp(c, "200 OK", 5, "");
        assertEquals(1, c.state);
        // The h:mm:ss form of npt, and RTP-Info parameters in another order.
        send(c, 6, Map.of());
        resp(c, "200 OK", 6, "Range: npt=0:01:05.5-", "RTP-Info: url=rtsp://host/s/trackID=1;rtptime=3600;seq=17", "");
        // 0:01:05.5 is 60 + 5.5 = 65.5 s, or 65 500 000 microseconds; rtptime before seq still
        // parses.
        assertEquals(65_500_000L, played.get(2));
        e = (RtpInfoParser.Entry) ((FrozenList) played.get(3)).get(0);
        assertEquals("rtsp://host/s/trackID=1 17 3600", e.uri + " " + e.sequenceNumber + " " + e.rtpTimestamp);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void errorsRedirectAndUnknownCSeq() {
        RtspClient c = client("rtsp://user:pw@h/x");
        send(c, 2, Map.of("Accept", "application/sdp"));
        sent();
        // A Basic challenge makes the client resend DESCRIBE with CSeq 1 and an Authorization
        // header, using the user info it took out of the URI.
        resp(c, "401", 0, "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals("DESCRIBE rtsp://h/x RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nAuthorization: Basic dXNlcjpwdw==\r\n"
            + "Accept: application/sdp\r\n\r\n", sent());
        // A second 401 is reported as the error "DESCRIBE 401" instead of being retried.
        resp(c, "401", 1, "WWW-Authenticate: Basic realm=\"r\"", "");
        // A Digest challenge (scheme 2) is taken over a later Basic one.
        RtspClient d = client("rtsp://user:pw@h/x");
        send(d, 2, Map.of());
        // When both schemes are offered, the Digest answer is used.
        resp(d, "401", 0, "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertTrue(sent().contains("CSeq: 1\r\nAuthorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"rtsp://h/x\", "
            + "response=\"d1a3aa92351d617bffeb610733c129ef\"\r\n"));
        RtspClient a = client("rtsp://h/x");
        send(a, 2, Map.of());
        // A 401 with no challenge is reported as an error at once.
        resp(a, "401", 0, "");
        send(a, 10, Map.of("Transport", "RTP/AVP;unicast"));
        // 461 on SETUP is reported as a TransportFallbackException.
        resp(a, "461", 1, "");
        send(a, 4, Map.of());
        // A Public list without DESCRIBE reports "DESCRIBE not supported."
        resp(a, "200 OK", 2, "Public: OPTIONS, SETUP", "");
        send(a, 10, Map.of("Transport", "RTP/AVP;unicast"));
        // This SETUP reply carries no Transport header; its error, at index 4, has a
        // MalformedMessageException cause.
        resp(a, "200 OK", 3, "Session: abc", "");
        send(a, 2, Map.of());
        resp(a, "404", 4, "");
        List<String> msgs = errors.stream().map(Throwable::getMessage).toList();
        assertEquals(List.of("DESCRIBE 401", "DESCRIBE 401", "SETUP 461", "DESCRIBE not supported."), msgs.subList(0, 4));
        assertEquals("DESCRIBE 404", msgs.get(5));
        assertTrue(errors.get(2) instanceof TransportFallbackException);
        assertTrue(errors.get(4).getCause() instanceof media.MalformedMessageException);
        send(a, 2, Map.of());
        sent();
        // A 301 takes credentials from the Location user info and resends DESCRIBE to the new URI
        // without them.
        resp(a, "301", 5, "Location: rtsp://u2:p2@other/y", "");
        assertEquals("u2", a.credentials.username);
        assertTrue(sent().startsWith("DESCRIBE rtsp://other/y RTSP/1.0"));
        // A CSeq matching no pending request sends nothing and adds no error, so the count stays
        // 6.
        resp(a, "200 OK", 99, "");
        assertEquals("", sent());
        assertEquals(6, errors.size());
    }

    @Test
    public void serverRequestGets405() {
        RtspClient c = client("rtsp://h/x");
        c.sessionId = "s1";
        recv(c, "GET_PARAMETER rtsp://h/x RTSP/1.0", "CSeq: 7", "", "");
        // A server request is answered 405 with its own CSeq and the client's session id, and the
        // sender's number moves to CSeq + 1, here 8.
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: ua\r\nCSeq: 7\r\nSession: s1\r\n\r\n", sent());
        assertEquals(8, c.messageSender.number);
        // A message without the blank line ending its headers, or one with an unknown method,
        // throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> recv(c, "GET_PARAMETER rtsp://h/x RTSP/1.0", "CSeq: 8"));
        assertThrows(IllegalArgumentException.class, () -> recv(c, "FETCH rtsp://h/x RTSP/1.0", "CSeq: 8", ""));
    }

    @Test
    public void writeBytes() throws IOException {
        new DispatchRunnable(new MessageWriter(out, Runnable::run), new byte[] {1, 2}, null).run();
        assertArrayEquals(new byte[] {1, 2}, out.toByteArray());
        OutputStream broken = OutputStream.nullOutputStream();
        broken.close();
        // Writing to a closed stream fails inside the writer, and run returns without throwing.
        new DispatchRunnable(new MessageWriter(broken, Runnable::run), new byte[] {3}, null).run();
    }

    PresenceTracker tracker(CameraRegistry reg) {
        PresenceTracker t = new PresenceTracker();
        t.presenceState = new PresenceState();
        t.idCollector = new CameraIdCollector();
        t.registryLazy = new LazyValue(() -> reg);
        // Forces the lazy registry into existence so the stop job finds it created.
        t.registryLazy.getValue();
        return t;
    }

    @Test
    public void presenceStop() throws Exception {
        CameraRegistry reg = new CameraRegistry();
        AtomicInteger disposed = new AtomicInteger(), cancelled = new AtomicInteger();
        reg.owner.scopeRef.set(disposed::incrementAndGet);
        CameraRuntime rt = new CameraRuntime();
        rt.presenceTracker = tracker(reg);
        PresenceState st = rt.presenceTracker.presenceState;
        st.count = 1;
        st.entries.add("0");
        rt.presenceTracker.idCollector.collecting.set(true);
        rt.presenceTracker.idCollector.job = (coroutines.CancellableJob) cause -> cancelled.incrementAndGet();
        rt.handlerThread = new HandlerThread("cam");
        rt.handlerThread.start();
        ExecutorService es = Executors.newSingleThreadExecutor();
        rt.executor = new GuardedExecutor(es);
        for (int i = 0; i < 2; i++) {
            Completer done = new Completer();
            // Kind 4 completes the completer on each run; the second run finds presence already
            // stopped and cancels and disposes nothing more.
            new DispatchRunnable(4, rt, done).run();
            assertTrue(done.isDone());
        }
        // Stopping clears presence state, cancels the id-collector job and the registry scope once
        // each, releases the registry and shuts the executor.
        assertEquals(List.of(false, 0, true), List.of(st.active, st.count, st.entries.isEmpty()));
        assertEquals(List.of(1, 1), List.of(cancelled.get(), disposed.get()));
        assertTrue(reg.released && es.isShutdown());
        rt.handlerThread.join(2000);
        // The handler thread has ended too.
        assertFalse(rt.handlerThread.isAlive());
        CameraRegistry gone = new CameraRegistry();
        gone.released = true;
        rt.presenceTracker = tracker(gone);
        // A registry already released makes kind 4 throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(4, rt, new Completer()).run());
    }

    @Test
    public void relays() {
        List<Object> got = new ArrayList<>();
        outcome.Outcome value = new outcome.Outcome() {};
        results.ValueReceiver receiver = new results.ValueReceiver() {
            public void onValue(outcome.Outcome v) { got.add(v); }
            public void onFailure(Throwable e) { got.add(e); }
        };
        Exception cause = new Exception();
        new DispatchRunnable(2, (futures.PendingResult) () -> value, receiver).run();
        // Kind 2 hands a value to onValue, or unwraps an ExecutionException and passes its cause
        // to onFailure.
        new DispatchRunnable(2, (futures.PendingResult) () -> { throw new ExecutionException(cause); }, receiver).run();
        Notification n = new Notification() {};
        Update u = new Update() {};
        StateChange s = new StateChange() {};
        new DispatchRunnable(3, n, (observe.ValueSink) got::add).run();
        new DispatchRunnable(6, u, (observe.ValueSink) got::add).run();
        new DispatchRunnable(7, (StateReceiver) got::add, s).run();
        // Kind 5 runs its first resource before the second, giving "out" then "in".
        new DispatchRunnable(5, (DeferredResource) () -> got.add("out"), (DeferredResource) () -> got.add("in")).run();
        ArrayList<String> list = new ArrayList<>();
        events.Event ev = new events.Event() {};
        new DispatchRunnable(14, new tracks.ResultPublisher(got::add), list).run();
        new DispatchRunnable(25, (mediautil.PendingCallback) got::add, "v").run();
        new DispatchRunnable(26, (base.EventHandler) got::add, ev).run();
        // One list for all relays proves both which item each kind delivered and the order they
        // arrived.
        assertEquals(List.of(value, cause, n, u, s, "out", "in", list, "v", ev), got);
    }
}
