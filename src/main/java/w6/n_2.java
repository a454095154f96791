package w6;

import java.nio.ByteBuffer;

/** Turns message values into bytes and back. */
public interface n_2 {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
