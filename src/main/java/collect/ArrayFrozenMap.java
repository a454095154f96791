package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/** An unmodifiable map that keeps insertion order. */
public final class ArrayFrozenMap<K, V> extends AbstractMap<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    /** Takes the first n key/value pairs of the alternating array; the last argument is unused. */
    public static <K, V> ArrayFrozenMap<K, V> create(int n, Object[] keysAndValues, Object unused) {
        ArrayFrozenMap<K, V> m = new ArrayFrozenMap<>();
        for (int i = 0; i < n; i++) m.map.put((K) keysAndValues[2 * i], (V) keysAndValues[2 * i + 1]);
        return m;
    }

    @Override
    public FrozenSet<K> keySet() {
        return new FrozenSet<>(map.keySet());
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }
}
