package app.runner;

/** One capture request being processed, with its session. */
public class ProcessingRequest {
    public int requestId;
    public ProcessingSession session;

    public ProcessingRequest(int requestId, ProcessingSession session) {
        this.requestId = requestId;
        this.session = session;
    }
}
