package app.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Holds a named {@link HandlerThread} with its priority, the {@link Handler}
 * on its looper, the task it runs and the last job it took.
 */
public final class WorkerThread {

    public final String name;
    public final int priority;
    public Job pendingTask;
    public HandlerThread thread;
    public DispatchRunnable task;
    public Handler handler;

    public WorkerThread(String workerName, int priority) {
        this.name = workerName;
        this.priority = priority;
    }

    /**
     * Each call creates and starts a new HandlerThread. getLooper waits until its looper is ready,
     * so the handler is bound before the fields are set.
     */
    public final synchronized void start(DispatchRunnable lambda) {
        this.thread = new HandlerThread(name, priority);
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
        this.task = lambda;
    }

}
