/*
 * Exposes one shared, empty, unmodifiable map as a raw-typed constant.
 */
package u5;

import java.util.Collections;
import java.util.Map;

public final class ImmutableMaps {
  public static final Map EMPTY = Collections.emptyMap();
}
