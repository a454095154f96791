package results;

import java.util.concurrent.ExecutionException;
import outcome.Outcome;

public final class FutureForwarding {
    public static void forwardValue(Outcome value, ValueReceiver receiver) {
        receiver.onValue(value);
    }

    /** A failed future's cause is passed on; an interruption is passed as is and the flag restored. */
    public static void forwardFailure(Exception e, ValueReceiver receiver) {
        if (e instanceof InterruptedException) Thread.currentThread().interrupt();
        receiver.onFailure(e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e);
    }
}
