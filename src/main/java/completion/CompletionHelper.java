/*
 * Static helpers that complete a CompletionSink with a value or an error.
 */
package completion;

public final class CompletionHelper {
    public static void complete(Object value, CompletionSink sink) {
        sink.complete(value);
    }

    /**
     * The long is boxed to a Long before the sink completes.
     */
    public static void completeLong(long value, CompletionSink sink) {
        sink.complete(value);
    }

    public static void fail(Throwable error, CompletionSink sink) {
        sink.completeExceptionally(error);
    }
}
