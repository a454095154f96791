/*
 * A CompletableFuture whose set and setException complete it normally or with an error.
 */
package completion;

import java.util.concurrent.CompletableFuture;

/** A future completed through set / setException. */
public class Completer extends CompletableFuture<Object> {
    /**
     * Only the first completion takes effect; later calls are ignored.
     */
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
