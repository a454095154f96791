package platform;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/** Reports an LTE network as 5, or as 9 (5G) when it carries 5G non-standalone. */
public class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final NetworkMonitor monitor;

    public NetworkTypeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        boolean nr = info.getOverrideNetworkType() >= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA;
        monitor.updateNetworkType(nr ? 9 : 5);
    }
}
