package codec;

import java.util.concurrent.atomic.AtomicBoolean;
import lazy.LazyValue;
import presence.CameraIdCollector;
import presence.PresenceState;

/** What a camera presence source holds: its stop flag, state, id collector and lazy registry. */
public class PresenceTracker {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public PresenceState presenceState;
    public CameraIdCollector idCollector;
    public LazyValue registryLazy;
}
