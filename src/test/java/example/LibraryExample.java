/*
 * Runs three library jobs under Robolectric and prints what each gives back, asserting nothing: a
 * job posted to a WorkerPool, an RTSP OPTIONS request followed by a server response fed in as
 * lines, and the network type a NetworkMonitor holds after a simulated Wi-Fi connectivity
 * broadcast. The three parts share no objects; the last uses the application context both to
 * change the shadow's active network and to send the broadcast.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import app.runner.TaskRunnable;
import app.task.DispatchRunnable;
import app.task.WorkerPool;
import collect.FrozenList;
import handlers.ResponseHandler;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import platform.NetworkMonitor;
import rtsp.MessageWriter;
import rtsp.RtspClient;

/** What a caller does with the library, under Robolectric: it prints what each job gave back. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        // A job on the worker pool.
        WorkerPool pool = new WorkerPool("worker", 1, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        pool.start();
        CountDownLatch done = new CountDownLatch(1);
        // A lambda can only capture effectively final locals, so the worker's thread name comes
        // back through a one-element array, and the latch makes this thread wait for it.
        String[] ranOn = new String[1];
        pool.post(null, () -> { ranOn[0] = Thread.currentThread().getName(); done.countDown(); });
        // await gives up after five seconds without throwing, so a job that never ran prints null
        // instead of failing.
        done.await(5, TimeUnit.SECONDS);
        System.out.println("worker-pool job ran on: " + ranOn[0]);
        pool.stop();

        // An RTSP exchange: the client sends OPTIONS, the server's response is handed in line by line.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Runnable::run is an executor that runs each task on the calling thread, so the writer's
        // work needs no thread hand-off before out is printed.
        RtspClient client = new RtspClient(Uri.parse("rtsp://localhost/stream"), "example",
            new MessageWriter(out, Runnable::run), (msg, e) -> System.out.println("session error: " + msg),
            (us, info) -> System.out.println("playing from " + us + " us"));
        client.messageSender.send(client.messageSender.buildRequest(4, null, Map.of(), client.uri));
        System.out.print("sent:\n" + out);
        out.reset();
        // The empty last string is the blank line that ends an RTSP header block.
        new DispatchRunnable(12, new ResponseHandler(0, client, null), FrozenList.copyOf(Arrays.asList(
            "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", ""))).run();
        System.out.print("after the OPTIONS response, sent:\n" + out);

        // The network type reported for a connectivity change.
        Context ctx = RuntimeEnvironment.getApplication();
        NetworkMonitor monitor = new NetworkMonitor(Runnable::run);
        new TaskRunnable(17, monitor, ctx).run();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues broadcast delivery on the paused main looper; idle runs it, so the
        // monitor has seen the change before networkType is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("network type after a Wi-Fi connection: " + monitor.networkType + " (2 = Wi-Fi)");
    }
}
