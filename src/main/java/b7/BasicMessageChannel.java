package b7;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import webview.ApiError;

/** A named message channel on the host messenger; values cross it through the codec. */
public class BasicMessageChannel {
    private final w6.BinaryMessenger messenger;
    private final String name;
    private final w6.MessageCodec codec;

    public BasicMessageChannel(w6.BinaryMessenger messenger, String name, w6.MessageCodec codec, Object taskQueue, int flags, boolean unused) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers handler for this name on the messenger (null clears it). */
    public void setMessageHandler(BiConsumer<Object, Consumer<Object>> handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.accept(codec.decodeMessage(message), r -> reply.accept(codec.encodeMessage(r))));
    }

    /** Sends message; reply (may be null) gets the decoded answer. */
    public void send(Object message, Consumer<Object> reply) {
        messenger.send(name, codec.encodeMessage(message),
                reply == null ? null : bytes -> reply.accept(codec.decodeMessage(bytes)));
    }

    /**
     * An (api, index) handler: decodes the argument list, runs operation {@code index} and replies
     * [result], or [code, message, details] when it throws.
     */
    public abstract static class Handler implements BiConsumer<Object, Consumer<Object>> {
        /** Returned by an operation that replies later through {@link #wrap}. */
        protected static final Object PENDING = new Object();
        protected final int index;

        protected Handler(int index) {
            this.index = index;
        }

        protected abstract Object call(List<Object> args, Consumer<Object> reply) throws Exception;

        @Override
        public void accept(Object message, Consumer<Object> reply) {
            Object result;
            try {
                result = call((List<Object>) message, reply);
            } catch (Throwable t) {
                reply.accept(t instanceof ApiError e ? Arrays.asList(e.code, e.getMessage(), e.details)
                        : Arrays.asList(t.getClass().getSimpleName(), t.toString(), null));
                return;
            }
            if (result != PENDING) {
                reply.accept(wrap(result));
            }
        }

        protected static List<Object> wrap(Object result) {
            return Collections.singletonList(result);
        }

        protected static long num(Object value) {
            return ((Number) value).longValue();
        }
    }
}
