/*
 * Keeps size worker threads in idle and busy sets, with every change made under the pool's lock.
 * enqueue adds a job to the queue and, if any worker is idle, hands it to one through
 * dispatchNext. dispatchNext moves that worker to busy and posts the job on the worker's handler.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;

/** Runs queued jobs on a fixed set of named worker threads. */
public final class WorkerPool implements Dispatcher {
    public final HashSet<WorkerThread> idle = new HashSet<>();
    public final HashSet<WorkerThread> busy = new HashSet<>();
    public final HashMap<Object, Job> activeKeys = new HashMap<>();
    private final ArrayDeque<Job> queue = new ArrayDeque<>();
    private final String name;
    private final int size;
    private final int priority;

    public WorkerPool(String name, int size, int priority) {
        this.name = name;
        this.size = size;
        this.priority = priority;
    }

    @Override
    public synchronized void start() {
        for (int i = 0; i < size; i++) {
            WorkerThread w = new WorkerThread(name + "-" + i, priority);
            w.start(new DispatchRunnable(this, w));
            idle.add(w);
            // Each new worker at once takes a job queued before start, if one is waiting.
            dispatchNext(w);
        }
    }

    @Override
    public synchronized void stop() {
        for (WorkerThread w : idle) w.thread.quit();
        for (WorkerThread w : busy) w.thread.quit();
        idle.clear();
        busy.clear();
    }

    /** A job whose key is already active is dropped. */
    @Override
    public synchronized void enqueue(Job job) {
        Object key = job.key();
        if (key != null) {
            // Keys are compared with equals; a null key is never tracked, so a keyless job is
            // always queued.
            if (activeKeys.containsKey(key)) return;
            activeKeys.put(key, job);
        }
        queue.add(job);
        if (!idle.isEmpty()) dispatchNext(idle.iterator().next());
    }

    /** Hands the next queued job to the worker if it is idle. */
    public synchronized void dispatchNext(WorkerThread worker) {
        // idle.remove doubles as the check, so a worker that is busy or not in the pool gets
        // nothing.
        if (queue.isEmpty() || !idle.remove(worker)) return;
        busy.add(worker);
        // poll takes the oldest job, so jobs are handed out first in, first out.
        worker.handler.post(new DispatchRunnable(0, worker, queue.poll()));
    }
}
