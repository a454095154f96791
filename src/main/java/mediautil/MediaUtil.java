package mediautil;

import android.os.Build;

public final class MediaUtil {
    /** The protocol version RTSP messages carry. */
    public static final String DESCRIPTION = "RTSP/1.0";
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    public static long msToUs(long ms) {
        return ms * 1000;
    }
}
