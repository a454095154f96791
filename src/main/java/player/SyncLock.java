package player;

/** A monitor only. */
public class SyncLock {
}
