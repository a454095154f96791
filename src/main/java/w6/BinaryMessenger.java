package w6;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** The host engine's binary messenger. */
public interface BinaryMessenger {
    /** Sends message on channel; reply (may be null) gets the answer, null when nobody answers. */
    void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply);

    /** Sets the handler of the messages on channel; null clears it. */
    void setMessageHandler(String channel, BiConsumer<ByteBuffer, Consumer<ByteBuffer>> handler);
}
