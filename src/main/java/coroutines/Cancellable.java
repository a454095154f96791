/*
 * Something that can be cancelled with a CancellationException as cause.
 */
package coroutines;

import java.util.concurrent.CancellationException;

public interface Cancellable {
    void cancel(CancellationException cause);
}
