package collections;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    // The set's elements, then the list's, without duplicates.
    public static LinkedHashSet<Object> union(Set<?> set, List<?> list) {
        LinkedHashSet<Object> result = new LinkedHashSet<>(set);
        result.addAll(list);
        return result;
    }
}
