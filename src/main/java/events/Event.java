package events;

/** An event handed to an EventHandler. */
public interface Event {
}
