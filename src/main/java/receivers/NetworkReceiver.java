package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.runner.TaskRunnable;
import platform.NetworkMonitor;

/** Kind 1: on a connectivity change, works out the network type (TaskRunnable 18) on the monitor's executor. */
public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkReceiver(int kind, NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.executor.execute(new TaskRunnable(18, this, context));
    }
}
