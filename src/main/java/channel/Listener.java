package channel;

// A stream listener held by a CallbackHolder.
public interface Listener {
}
