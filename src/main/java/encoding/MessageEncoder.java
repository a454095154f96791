package encoding;

import java.util.Arrays;
import java.util.List;

public final class MessageEncoder {
    /** The argument list of a channel call, in order. */
    public static List<Object> pack(Object instance, Object message) {
        return Arrays.asList(instance, message);
    }
}
