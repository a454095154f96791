package app.task;

/**
 * Queues jobs for background execution.
 */
public interface Dispatcher {

    void start();

    void stop();

    /** Enqueue a job for execution. */
    void enqueue(Job job);

    /** Wraps the spec, if any, with the callback into a job and enqueues it. */
    default void post(JobSpec state, Runnable callback) {
        // A null spec gives a job with a null payload, which the worker pool never treats as
        // persistent.
        app.support.Dispatcher nested = state == null ? null : new app.support.Dispatcher(4, state);
        Job job = new Job(nested, callback);
        enqueue(job);
    }
}
