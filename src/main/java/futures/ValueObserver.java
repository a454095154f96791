package futures;

import java.util.concurrent.CompletableFuture;

/** A future completed by its observer calls. */
public class ValueObserver extends CompletableFuture<Object> {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
