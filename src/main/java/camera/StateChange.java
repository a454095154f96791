package camera;

/** A camera state change value. */
public interface StateChange {
}
