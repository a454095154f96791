package rtsp;

import app.support.Dispatcher;
import collect.FrozenList;
import collect.FrozenListMultimap;
import headers.HeaderNames;
import java.util.Collection;
import java.util.Map;

/** The frozen headers of an RTSP message, read by normalized name. */
public final class RtspHeaders {
    public final FrozenListMultimap values;

    public RtspHeaders(Dispatcher builder) {
        Object map = ((HeaderStore) builder.delegate).delegate;
        values = new FrozenListMultimap(map == null ? Map.of() : (Map<String, ? extends Collection<String>>) map);
    }

    public static String canonicalName(String name) {
        return HeaderNames.normalize(name);
    }

    /** The first value of the header, or null. */
    public String get(String name) {
        FrozenList<String> v = values.get(canonicalName(name));
        return v.isEmpty() ? null : v.get(0);
    }
}
