package player;

/** Marks a media source handed to the player. */
public interface SourceMarker {
}
