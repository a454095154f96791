package playback;

/** The player as the analytics side sees it. */
public interface PlayerContract {
}
