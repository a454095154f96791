package platform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

/** Keeps the current network-type code (0 unknown) and tells the listeners when it changes. */
public class NetworkMonitor {
    public final Executor executor;
    public final List<IntConsumer> listeners = new CopyOnWriteArrayList<>();
    public int networkType;

    public NetworkMonitor(Executor executor) {
        this.executor = executor;
    }

    public void updateNetworkType(int type) {
        synchronized (this) {
            if (type == networkType) {
                return;
            }
            networkType = type;
        }
        for (IntConsumer l : listeners) {
            l.accept(type);
        }
    }
}
