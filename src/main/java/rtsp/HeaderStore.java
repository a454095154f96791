package rtsp;

/** Holds the header map that app.support.Dispatcher fills lazily. */
public final class HeaderStore {
    public Object delegate;

    // The arguments only mark the builder's kind; nothing reads them.
    public HeaderStore(int kind, boolean frozen) {
    }
}
