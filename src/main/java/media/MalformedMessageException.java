package media;

import java.io.IOException;

/** A received message or header could not be parsed. */
public final class MalformedMessageException extends IOException {
    private MalformedMessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedMessageException create(String message, Throwable cause) {
        return new MalformedMessageException(message, cause);
    }
}
