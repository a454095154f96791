package camera;

/** A camera update value published to a sink. */
public interface Update {
}
