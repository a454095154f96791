package camera;

import internal.CameraInternal;
import java.util.concurrent.Executor;

/** A camera's info as the use-case adapter sees it, with the executor for its callbacks. */
public class CameraInfoAdapter {
    public final CameraInternal info;
    public final Executor executor;

    public CameraInfoAdapter(CameraInternal info, Executor executor) {
        this.info = info;
        this.executor = executor;
    }
}
