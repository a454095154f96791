/*
 * Sends an OPTIONS request with the client's session id and URI, then reschedules itself on a
 * Handler, so one post repeats every interval until it is removed.
 */
package rtsp;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;

/** Sends OPTIONS every interval to keep the session alive. */
public final class KeepAliveMonitor implements Runnable {
    public final Handler handler;
    public boolean started;
    private final RtspClient client;
    private final long intervalMs;

    public KeepAliveMonitor(RtspClient client, long intervalMs) {
        Looper looper = Looper.myLooper();
        // Uses the constructing thread's looper, or the main looper when that thread has none.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.client = client;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        messaging.RtspMessenger sender = client.messageSender;
        sender.send(sender.buildRequest(4, client.sessionId, Map.of(), client.uri));
        handler.postDelayed(this, intervalMs);
    }
}
