package app.task;

/** A runnable with its optional wrapped spec; the spec is the job's key. */
public final class Job {
    public final app.support.Dispatcher payload;
    public final Runnable runnable;

    public Job(app.support.Dispatcher payload, Runnable runnable) {
        this.payload = payload;
        this.runnable = runnable;
    }

    public Object key() {
        return payload == null ? null : payload.delegate;
    }
}
