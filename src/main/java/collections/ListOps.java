/*
 * Small conversions that each build a new collection and leave their inputs unchanged.
 */
package collections;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListOps {
    public static Set<Object> toSet(List<?> list) {
        // LinkedHashSet drops duplicates but keeps first-seen order, so [b, a, b] becomes [b, a].
        return new LinkedHashSet<>(list);
    }

    public static List<Object> toList(Iterable<?> iterable) {
        List<Object> result = new ArrayList<>();
        for (Object o : iterable) result.add(o);
        return result;
    }

    // A new list with element appended; the input is left unchanged.
    public static List<Object> plus(List<?> list, Object element) {
        List<Object> result = new ArrayList<>(list);
        result.add(element);
        return result;
    }
}
