/*
 * Holds the dispatchers and the camera executor shared by camera code, plus a main-thread Handler
 * and camera info that are produced from factories. The constructor stores the dispatchers and
 * executor it is given and wraps each factory in an m7.SynchronizedLazy built through
 * CameraScopeInitializer. getHandler reads the handler value back. runBlockingOrNull lets a caller
 * block on work run through ioDispatcher, and it turns a thread interruption into a null result.
 */
package camera.util;

import android.os.Handler;
import android.util.Log;

import c0.CameraScopeInitializer;

import h8.CoroutineDispatcher;
import h8.Builders;
import h8.ExecutorDispatcher;

import java.util.concurrent.Executor;

/**
 * Holds the coroutine dispatchers and executors used for camera operations.
 */
public final class CameraScope {
    /**
     * Exposed as public final fields, so callers read each dispatcher directly and none can be
     * swapped after construction.
     */
    public final CoroutineDispatcher mainDispatcher;
    public final CoroutineDispatcher backgroundDispatcher;
    public final ExecutorDispatcher ioDispatcher;
    public final ExecutorDispatcher defaultDispatcher;
    public final Executor cameraExecutor;
    public final ExecutorDispatcher computeDispatcher;
    public final m7.SynchronizedLazy mainHandler;
    public final m7.SynchronizedLazy cameraInfoLazy;

    public CameraScope(CoroutineDispatcher mainDispatcher, CoroutineDispatcher backgroundDispatcher, Executor bgThreadsExecutor, ExecutorDispatcher ioDispatcher,
            Executor defaultExecutor, ExecutorDispatcher defaultDispatcher, Executor cameraExecutor, ExecutorDispatcher computeDispatcher,
            z7.Function0 mainThreadFactory, x.CameraInfoFactory cameraInfoFactory) {
        this.mainDispatcher = mainDispatcher;
        this.backgroundDispatcher = backgroundDispatcher;
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.cameraExecutor = cameraExecutor;
        this.computeDispatcher = computeDispatcher;
        // The main handler and camera info come from the factories through m7.SynchronizedLazy and are read
        // with getValue.
        CameraScopeInitializer mainHandlerInitializer = new CameraScopeInitializer(11, mainThreadFactory);
        mainHandler = new m7.SynchronizedLazy(mainHandlerInitializer);
        CameraScopeInitializer cameraInfoInitializer = new CameraScopeInitializer(12, cameraInfoFactory);
        cameraInfoLazy = new m7.SynchronizedLazy(cameraInfoInitializer);
    }

    /**
     * Casts the value the lazy holder yields to Handler, so mainThreadFactory must produce a
     * Handler or this cast fails.
     */
    public final Handler getHandler() {
        return (Handler) mainHandler.getValue();
    }

    /**
     * Blocks the calling thread until the block finishes on ioDispatcher and returns its result;
     * the block is wrapped with timeMillis in e7.TimedBlock. Only an interruption yields null, and
     * any other exception reaches the caller unchanged.
     */
    public final Object runBlockingOrNull(long timeMillis, z7.Function1 block) {
        try {
            return Builders.runBlocking(ioDispatcher, new e7.TimedBlock(this, block, timeMillis, null));
        } catch (Exception e) {
            // The blocking call may throw InterruptedException without declaring it.
            if (!(e instanceof InterruptedException)) {
                throw e;
            }
            Log.i("CXCP", "runBlockingCheckedOrNull cancelled by thread interruption", e);
            return null;
        }
    }
}
