/*
 * Takes a stream listener and is told when the stream is cancelled.
 */
package channel;

public interface ListenerHost {
    void setListener(Listener listener);

    void onCancel();
}
