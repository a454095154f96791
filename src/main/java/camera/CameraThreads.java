/*
 * Holds one shared single-thread executor for camera-info callbacks.
 */
package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CameraThreads {
    /** One background thread for camera-info callbacks. */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "CameraInfo");
        // A daemon thread, so this idle worker does not hold the process open.
        t.setDaemon(true);
        return t;
    });
}
