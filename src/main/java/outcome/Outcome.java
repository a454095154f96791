package outcome;

/** A result value handed to a ValueReceiver. */
public interface Outcome {
}
