package w6;

import java.nio.ByteBuffer;

/** Turns message values into bytes and back. */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
