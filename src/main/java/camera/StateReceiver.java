/*
 * A target that is handed each camera state change value.
 */
package camera;

public interface StateReceiver {
    void receive(StateChange change);
}
