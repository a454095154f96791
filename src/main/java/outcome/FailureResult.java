package outcome;

/** A failed outcome holding its cause. */
public class FailureResult {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }
}
