/*
 * Robolectric tests that drive capture-pipeline jobs by numeric id and check their effects through
 * recorded outputs. request builds a ProcessingRequest whose processor runs inline and whose
 * UploadTask callback sends to receiver, which appends each result code and its string to got. run
 * executes new TaskRunnable(id, target, argument) directly. thrown returns whatever a Runnable
 * throws, or null.
 */
package app.runner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import accumulators.ValueAccumulator;
import app.support.ImageFile;
import app.task.DispatchRunnable;
import camera.ImageProxy;
import capture.CaptureKey;
import capture.ImageCaptureResult;
import capture.ImageFrame;
import futures.ValueObserver;
import jobs.Task;
import observables.ValueOwnerHolder;
import platform.LooperHandler;
import registry.CaptureRegistry;
import surfaces.*;
import tasks.UploadOptions;
import tasks.UploadTask;

import java.io.File;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    final List<Object> got = new ArrayList<>();
    /**
     * A null handler makes send call onReceiveResult on the sending thread at once, so got is
     * filled before the next assertion without running any looper.
     */
    final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int code, Bundle b) {
            got.add(code);
            // RESULT_OK results carry the "path" key that UploadUtils.upload fills; other codes
            // carry the "error" key that UploadTask.onFailure fills.
            got.add(b.getString(code == Activity.RESULT_OK ? "path" : "error"));
        }
    };

    ProcessingRequest request(boolean captured) {
        CaptureProcessor p = new CaptureProcessor();
        // Runs every dispatched job inline on the test thread.
        p.executor = Runnable::run;
        // The channel arguments are null; the task serves only as the capture callback that holds
        // the file and the options.
        p.callback = new UploadTask(null, "capture", null, null, 20, false);
        p.callback.file = new File("/tmp/shot.jpg");
        p.callback.options = new UploadOptions(receiver);
        // captured chooses an already completed capture future or one that never completes, the
        // latter for the case where capture has not happened yet. 7 is the request id.
        return new ProcessingRequest(7, new ProcessingSession(captured ? CompletableFuture.completedFuture(null) : new CompletableFuture<>(), p));
    }

    static void run(int id, Object t, Object a) {
        new TaskRunnable(id, t, a).run();
    }

    static Throwable thrown(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            return t;
        }
        // Null means r returned normally. Tests that call getMessage on the result therefore also
        // require a throw.
        return null;
    }

    @Test
    public void failureFinishesSessionOnceAndReachesUploadTask() {
        ProcessingRequest req = request(true);
        // Job 0 reports a capture failure. The second report must be ignored, so got holds only
        // the first error and the session ends once.
        run(0, req, new ImageCaptureResult("lens blocked"));
        run(0, req, new ImageCaptureResult("late"));
        assertTrue(req.session.done);
        assertEquals(List.of(Activity.RESULT_CANCELED, "lens blocked"), got);
    }

    @Test
    public void failureWithoutCallbackOrCaptureFails() {
        ProcessingRequest req = request(true);
        // Without a callback, job 0 fails with this message instead of reporting.
        req.session.processor.callback = null;
        assertEquals("One and only one callback is allowed.", thrown(() -> run(0, req, new ImageCaptureResult("x"))).getMessage());
        ProcessingRequest early = request(false);
        // While the capture future is still pending, the failure is rejected, the session stays
        // open and nothing is sent.
        Throwable t = thrown(() -> run(0, early, new ImageCaptureResult("x")));
        assertEquals("onImageCaptured() must be called before onFinalResult()", t.getMessage());
        assertFalse(early.session.done);
        assertTrue(got.isEmpty());
    }

    @Test
    public void savedImageUploadsCallbackFile() {
        ProcessingRequest req = request(true);
        // Job 99 with a saved image file sends RESULT_OK with the absolute path of the callback's
        // file, here /tmp/shot.jpg.
        new DispatchRunnable(99, req, new ImageFile()).run();
        assertTrue(req.session.done);
        assertEquals(List.of(Activity.RESULT_OK, new File("/tmp/shot.jpg").getAbsolutePath()), got);
    }

    @Test
    public void finalImageAndPostviewReachCallbacks() {
        ProcessingRequest req = request(true);
        List<Object> seen = new ArrayList<>();
        req.session.processor.postviewCallback = seen::add;
        req.session.processor.imageCallback = seen::add;
        Bitmap bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Closing the proxy would add "closed" to seen; its absence shows that a delivered final
        // image is not closed.
        ImageProxy img = () -> seen.add("closed");
        // Job 27 hands the bitmap to the postview callback and job 28 hands the image to the image
        // callback, in that order.
        new DispatchRunnable(27, req, bmp).run();
        new DispatchRunnable(28, req, img).run();
        assertEquals(List.of(bmp, img), seen);
        assertTrue(req.session.done);
    }

    @Test
    public void abortedRequestClosesImageAndOffMainThreadFails() throws Exception {
        ProcessingRequest req = request(true);
        List<Object> seen = new ArrayList<>();
        req.session.processor.imageCallback = seen::add;
        // Once the request is aborted, job 28 closes the image instead of delivering it, and job
        // 99 sends nothing.
        req.session.aborted = true;
        new DispatchRunnable(28, req, (ImageProxy) () -> seen.add("closed")).run();
        new DispatchRunnable(99, req, new ImageFile()).run();
        assertEquals(List.of("closed"), seen);
        assertTrue(got.isEmpty());
        Throwable[] off = new Throwable[1];
        // The assertion expects an IllegalStateException when job 28 runs on a plain thread rather
        // than the main thread.
        Thread th = new Thread(() -> off[0] = thrown(() -> new DispatchRunnable(28, req, null).run()));
        th.start();
        th.join();
        assertTrue(off[0] instanceof IllegalStateException);
    }

    @Test
    public void pendingSessionAndRegistryKeysRemoved() {
        RequestTracker tracker = new RequestTracker();
        ProcessingSession s = request(true).session;
        tracker.pending.add(s);
        // Job 1 drops the session from the tracker's pending list.
        run(1, tracker, s);
        assertTrue(tracker.pending.isEmpty());
        CaptureRegistry reg = new CaptureRegistry();
        CaptureKey b = new CaptureKey("b");
        reg.entries.put(new CaptureKey("a"), 1);
        // Two puts go under equal-named keys. The assertion expects job 4 to remove every "a"
        // entry and to ignore "zz", which is absent.
        reg.entries.put(new CaptureKey("a"), 2);
        reg.entries.put(b, 3);
        run(4, new CaptureProcessorPipeline(reg), Set.of(new CaptureKey("a"), new CaptureKey("zz")));
        assertEquals(Set.of(b), reg.entries.keySet());
    }

    @Test
    public void frameToConsumerAndSurfaceTermination() {
        List<ImageFrame> frames = new ArrayList<>();
        ImageFrame frame = new ImageFrame();
        // Job 26 passes the frame straight to the consumer.
        run(26, (consumers.ImageConsumer) frames::add, frame);
        assertEquals(List.of(frame), frames);
        int count = DeferrableSurface.surfaceCount.get();
        // Job 9 with a completed termination future leaves surfaceCount where it was before this
        // surface was made.
        run(9, new DeferrableSurface(CompletableFuture.completedFuture(null)), "trace");
        assertEquals(count, DeferrableSurface.surfaceCount.get());
        DeferrableSurface bad = new DeferrableSurface(CompletableFuture.failedFuture(new RuntimeException("gone")));
        // A failed termination future makes job 9 throw, with the surface's state in the message
        // and the ExecutionException as cause, and the count ends one higher.
        Throwable t = thrown(() -> run(9, bad, "trace"));
        assertTrue(t.getMessage().contains("[closed: false, use_count: 0]"));
        assertTrue(t.getCause() instanceof ExecutionException);
        assertEquals(count + 1, DeferrableSurface.surfaceCount.get());
    }

    @Test
    public void observerAddedToldValueAndRemoved() {
        LiveData data = new LiveData("open");
        List<Object> seen = new ArrayList<>();
        OwnerObserver observer = seen::add;
        // The holder gives an owner whose value source is data.
        LifecycleHolder holder = () -> () -> data;
        run(5, holder, observer);
        // Adding the same observer again must not deliver a second value. After job 6 removes it,
        // adding it again delivers "open" once more, hence two entries.
        run(5, holder, observer);
        run(6, (ValueOwner) () -> data, observer);
        run(5, holder, observer);
        assertEquals(List.of("open", "open"), seen);
    }

    @Test
    public void currentValueToCallbackAndObserver() throws Exception {
        List<Object> seen = new ArrayList<>();
        ValueCallback cb = new ValueCallback() {
            public void onValue(Object v) { seen.add(v); }
            public void onError(Exception e) { seen.add(e); }
        };
        // Job 10 calls nothing when there is no current value; with state "a" it passes the
        // state's value to onValue.
        run(10, new ValueOwnerHolder(new LiveData()), cb);
        run(10, new ValueOwnerHolder(new LiveData(new ValueState("a"))), cb);
        // Job 12 takes the callback from the entry's key and ignores the entry's value.
        run(12, Map.entry(cb, "unused"), new ValueState("b"));
        // Job 8 reads the value from a future holder.
        run(8, new FutureHolder(new ValueState("c")), cb);
        assertEquals(List.of("a", "b", "c"), seen);
        ValueObserver ok = new ValueObserver();
        // Job 11 completes the observer with the current value. When there is none, it completes
        // it with an IllegalStateException, which join then raises as the cause.
        run(11, new ValueOwnerHolder(new LiveData(new ValueState("d"))), ok);
        assertEquals("d", ok.get());
        ValueObserver none = new ValueObserver();
        run(11, new ValueOwnerHolder(new LiveData()), none);
        Throwable t = thrown(() -> none.join()).getCause();
        assertTrue(t instanceof IllegalStateException);
    }

    @Test
    public void lastHolderRemovedCompletesRegistry() {
        ListenerRegistry set = new ListenerRegistry();
        LifecycleHolder h1 = () -> null, h2 = () -> null;
        set.holders.addAll(List.of(h1, h2));
        ValueObserver done = new ValueObserver();
        set.completer = done;
        set.future = done;
        // Job 7 removes one holder. Only removing the last one completes the observer and clears
        // both fields.
        run(7, set, h1);
        assertFalse(done.isDone());
        run(7, set, h2);
        assertTrue(done.isDone());
        assertNull(set.completer);
        assertNull(set.future);
    }

    @Test
    public void latchCountedDownWhenTaskThrows() {
        CountDownLatch latch = new CountDownLatch(1);
        Task task = () -> { throw new IllegalStateException("boom"); };
        // Job 15 lets the task's exception through but still counts the latch down, so waiters are
        // released even on failure.
        assertEquals("boom", thrown(() -> run(15, task, latch)).getMessage());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void accumulatePostsOnlyWhileLooperThreadLives() throws Exception {
        List<Object> seen = new ArrayList<>();
        ValueAccumulator acc = new ValueAccumulator();
        acc.value = 1;
        acc.observer = seen::add;
        acc.handler = new LooperHandler(new Handler(Looper.getMainLooper()));
        webview.ValueFunction plusOne = v -> (Integer) v + 1;
        // Job 16 applies plusOne to the value at once and posts the observer call through the
        // handler; idling the main looper then delivers 2.
        run(16, acc, plusOne);
        shadowOf(Looper.getMainLooper()).idle();
        HandlerThread ended = new HandlerThread("ended");
        ended.start();
        Looper looper = ended.getLooper();
        // Quitting and then joining leaves a looper whose thread has ended before it backs the
        // handler.
        ended.quit();
        ended.join();
        acc.handler = new LooperHandler(new Handler(looper));
        // The value still advances to 3, but the post to the ended looper does not reach the
        // observer, so seen keeps only 2.
        run(16, acc, plusOne);
        assertEquals(3, acc.value);
        assertEquals(List.of(2), seen);
    }
}
