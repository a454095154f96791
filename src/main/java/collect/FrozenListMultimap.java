package collect;

import java.util.Collection;
import java.util.Map;

/** Keys in insertion order, each with its values in order; an absent key has an empty list. */
public final class FrozenListMultimap {
    public final ArrayFrozenMap<String, FrozenList<String>> map;

    public FrozenListMultimap(Map<String, ? extends Collection<String>> source) {
        Object[] kv = new Object[source.size() * 2];
        int i = 0;
        for (Map.Entry<String, ? extends Collection<String>> e : source.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = FrozenList.copyOf(e.getValue());
        }
        map = ArrayFrozenMap.create(source.size(), kv, null);
    }

    public FrozenList<String> get(String key) {
        FrozenList<String> values = map.get(key);
        return values != null ? values : ArrayFrozenList.EMPTY;
    }
}
