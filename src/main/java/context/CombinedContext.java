package context;

import java.util.List;
import java.util.function.BiFunction;

/** A context of two or more elements with distinct keys, in the order added. */
public final class CombinedContext implements ElementContext {
    public final List<ContextElement> elements;

    public CombinedContext(List<ContextElement> elements) {
        this.elements = elements;
    }

    @Override
    public Object fold(Object initial, BiFunction<Object, Object, Object> op) {
        Object acc = initial;
        for (ContextElement e : elements) {
            acc = op.apply(acc, e);
        }
        return acc;
    }
}
