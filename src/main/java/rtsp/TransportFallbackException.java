package rtsp;

/** The server refused a UDP transport; the session should be retried over TCP. */
public final class TransportFallbackException extends androidx.datastore.preferences.protobuf.k_2 {
    public TransportFallbackException(String message) {
        super(message);
    }
}
