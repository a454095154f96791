package u5;

import java.util.Collections;
import java.util.Map;

public final class f1_2 {
  public static final Map v = Collections.emptyMap();
}
