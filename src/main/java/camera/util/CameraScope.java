package camera.util;

import android.os.Handler;
import android.util.Log;

import c0.y_2;

import h8.a0_2;
import h8.d0_2;
import h8.x0_2;

import java.util.concurrent.Executor;

/**
 * Holds the coroutine dispatchers and executors used for camera operations.
 */
public final class CameraScope {
    public final a0_2 mainDispatcher;
    public final a0_2 backgroundDispatcher;
    public final x0_2 ioDispatcher;
    public final x0_2 defaultDispatcher;
    public final Executor cameraExecutor;
    public final x0_2 computeDispatcher;
    public final m7.i_2 mainHandler;
    public final m7.i_2 cameraInfoLazy;

    public CameraScope(a0_2 mainDispatcher, a0_2 backgroundDispatcher, Executor bgThreadsExecutor, x0_2 ioDispatcher,
            Executor defaultExecutor, x0_2 defaultDispatcher, Executor cameraExecutor, x0_2 computeDispatcher,
            z7.a_2 mainThreadFactory, x.f_2 cameraInfoFactory) {
        this.mainDispatcher = mainDispatcher;
        this.backgroundDispatcher = backgroundDispatcher;
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.cameraExecutor = cameraExecutor;
        this.computeDispatcher = computeDispatcher;
        // The main handler and camera info come from the factories through m7.i_2 and are read
        // with getValue.
        y_2 mainHandlerInitializer = new y_2(11, mainThreadFactory);
        mainHandler = new m7.i_2(mainHandlerInitializer);
        y_2 cameraInfoInitializer = new y_2(12, cameraInfoFactory);
        cameraInfoLazy = new m7.i_2(cameraInfoInitializer);
    }

    public final Handler getHandler() {
        return (Handler) mainHandler.getValue();
    }

    /**
     * Runs the block on ioDispatcher with the given time limit. Null comes back only on thread
     * interruption; every other exception is rethrown.
     */
    public final Object runBlockingOrNull(long timeMillis, z7.l_2 block) {
        try {
            return d0_2.u(ioDispatcher, new e7.a0_2(this, block, timeMillis, null));
        } catch (Exception e) {
            // The blocking call may throw InterruptedException without declaring it.
            if (!(e instanceof InterruptedException)) {
                throw e;
            }
            // Uses the same tag as CameraUtils so camera log lines share one filter.
            Log.i("CXCP", "runBlockingCheckedOrNull cancelled by thread interruption", e);
            return null;
        }
    }
}
