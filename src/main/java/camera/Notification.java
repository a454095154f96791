package camera;

/** A camera notification value published to a sink. */
public interface Notification {
}
