package accumulators;

import java.util.function.Consumer;
import platform.LooperHandler;

public class ValueAccumulator {
    public Object value;
    public LooperHandler handler;
    /** Gets each new value on the handler's thread. */
    public Consumer<Object> observer;
}
