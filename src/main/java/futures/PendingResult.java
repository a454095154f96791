/*
 * Declares a blocking get that may throw InterruptedException or ExecutionException.
 */
package futures;

import java.util.concurrent.ExecutionException;

public interface PendingResult {
    Object get() throws InterruptedException, ExecutionException;
}
