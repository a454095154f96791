package power;

/** Holds a PowerManager.WakeLock or a PlayerBridge; also the monitor of the wake-lock release. */
public class WakeLockHolder {
    public Object payload;
}
