/*
 * The shared context with no elements; folding returns initial without calling op.
 */
package context;

import java.util.function.BiFunction;

public final class EmptyElementContext implements ElementContext {
    public static final EmptyElementContext INSTANCE = new EmptyElementContext();

    @Override
    public Object fold(Object initial, BiFunction<Object, Object, Object> op) {
        return initial;
    }
}
