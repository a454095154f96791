package logging;

import camera.util.CameraUtils;

// CameraUtils' gated logging (debug, truncateTag, isLoggable) under this name.
public abstract class CameraLog extends CameraUtils {
    public static void warn(String tag, String msg, Throwable tr) {
        warnWithError(tag, msg, tr);
    }
}
