package app.runner;

import checks.Checks;

import java.util.concurrent.Future;

/** The state of one take-picture request: captured, finished or aborted. */
public class ProcessingSession {
    public boolean aborted;
    public boolean done;
    /** Done once the image has been captured. */
    public Future<?> captureFuture;
    public CaptureProcessor processor;

    public ProcessingSession(Future<?> captureFuture, CaptureProcessor processor) {
        this.captureFuture = captureFuture;
        this.processor = processor;
    }

    public void finish() {
        Checks.checkState("The request can only complete once.", !done);
        done = true;
    }

    public void markCompleted() {
        finish();
    }
}
