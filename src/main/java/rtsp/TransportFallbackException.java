package rtsp;

/** The server refused a UDP transport; the session should be retried over TCP. */
public final class TransportFallbackException extends androidx.datastore.preferences.protobuf.RtspPlaybackException {
    public TransportFallbackException(String message) {
        super(message);
    }
}
