package operation;

/** Where an operation's outcome goes: a success value, or error details and message. */
public interface Sink {
    void record(Object value);

    void write(Object details, String message);
}
