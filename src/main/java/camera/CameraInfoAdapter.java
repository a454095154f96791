package camera;

import internal.CameraInternal;
import java.util.concurrent.Executor;

/** A camera's info as the use-case adapter sees it (a simulated bind runs no callbacks). */
public class CameraInfoAdapter {
    public final CameraInternal info;

    public CameraInfoAdapter(CameraInternal info, Executor executor) {
        this.info = info;
    }
}
