package rtsp;

/** A sent request awaiting its response. */
public final class PendingRequest {
    public final int method;
    public final RtspHeaders headers;

    public PendingRequest(int method, RtspHeaders headers) {
        this.method = method;
        this.headers = headers;
    }
}
