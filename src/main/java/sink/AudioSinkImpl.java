package sink;

import java.util.concurrent.ExecutorService;

/** Shared state of the asynchronous audio-track releases. */
public class AudioSinkImpl {
    public static final Object releaseLock = new Object();
    /** Releases posted to releaseExecutor and not yet finished; guarded by releaseLock. */
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
