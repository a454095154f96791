package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** An executor whose delegate is used and shut down under one lock. */
public class GuardedExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;

    public GuardedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            delegate.execute(command);
        }
    }
}
