package context;

import java.util.function.BiFunction;

/** An immutable set of elements, at most one per key. */
public interface ElementContext {
    /** Feeds initial and then each element, in order, to op. */
    Object fold(Object initial, BiFunction<Object, Object, Object> op);
}
