/*
 * A single element acts as its own one-element context.
 */
package context;

import java.util.function.BiFunction;

/** A context of one element. */
public interface ContextElement extends ElementContext {
    ContextKey getKey();

    @Override
    default Object fold(Object initial, BiFunction<Object, Object, Object> op) {
        // Folding one element is a single op call on initial and this.
        return op.apply(initial, this);
    }
}
