/*
 * Stores the latest network type in a volatile field, so readers on other threads see each update;
 * the executor is exposed for callers to run work on.
 */
package platform;

import java.util.concurrent.Executor;

/** Keeps the current network-type code (0 unknown). */
public class NetworkMonitor {
    public final Executor executor;
    public volatile int networkType;

    public NetworkMonitor(Executor executor) {
        this.executor = executor;
    }

    public void updateNetworkType(int type) {
        networkType = type;
    }
}
