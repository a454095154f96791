package core;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class DefaultExecutor implements Executor {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
