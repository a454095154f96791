package media;

import java.io.IOException;

public final class ParserErrors {
    // A malformed-input error with its cause.
    public static IOException wrap(String message, Throwable cause) {
        return MalformedMessageException.create(message, cause);
    }
}
