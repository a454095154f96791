/*
 * Keeps a surface's termination future beside a lock object and closed and use-count fields; each
 * construction bumps two static counters, and logTermination logs a given count and id with this
 * surface.
 */
package surfaces;

import camera.util.CameraUtils;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** A surface whose termination is watched; counts the live surfaces. */
public class DeferrableSurface {
    public static final AtomicInteger surfaceCount = new AtomicInteger();
    public static final AtomicInteger nextId = new AtomicInteger();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    public Future<?> terminationFuture;

    public DeferrableSurface(Future<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
        // Both counters only increase in this class; nothing here decrements surfaceCount.
        surfaceCount.incrementAndGet();
        nextId.incrementAndGet();
    }

    public void logTermination(int count, String prefix, int lastId) {
        CameraUtils.debug("DeferrableSurface", prefix + "[total_surfaces=" + count + ", last_id=" + lastId + "] " + this);
    }
}
