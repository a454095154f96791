package camera;

import android.os.HandlerThread;
import codec.PresenceTracker;
import java.util.concurrent.Executor;

/** A camera runtime's presence tracking, its thread and its executor. */
public class CameraRuntime {
    public PresenceTracker presenceTracker;
    public HandlerThread handlerThread;
    public Executor executor;
}
