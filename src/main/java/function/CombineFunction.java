package function;

import context.CombinedContext;
import context.ContextElement;
import context.ElementContext;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/** A fold step; kind 8, the only one used, adds an element to a context, replacing its key's one. */
public class CombineFunction implements BiFunction<Object, Object, Object> {
    public CombineFunction(int kind) {
    }

    @Override
    public Object apply(Object context, Object element) {
        ContextElement added = (ContextElement) element;
        List<ContextElement> all = new ArrayList<>();
        ((ElementContext) context).fold(all, (list, e) -> {
            if (!((ContextElement) e).getKey().equals(added.getKey())) {
                all.add((ContextElement) e);
            }
            return list;
        });
        all.add(added);
        return all.size() == 1 ? added : new CombinedContext(all);
    }
}
