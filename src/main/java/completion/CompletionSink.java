package completion;

import java.util.concurrent.CompletableFuture;

// A one-shot completion that waiters can block on.
public class CompletionSink extends CompletableFuture<Object> {
}
