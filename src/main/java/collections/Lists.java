/*
 * Builds a mutable ArrayList copy, unlike the fixed-size view from Arrays.asList.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Lists {
  public static List<Object> listOf(Object... items) {
    return new ArrayList<>(Arrays.asList(items));
  }
}
