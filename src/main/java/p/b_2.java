package p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The device's camera quirks.
public final class b_2 {
  private static final b_2 DEVICE = new b_2();
  public final List<Object> quirks = new CopyOnWriteArrayList<>();

  public static b_2 a() {
    return DEVICE;
  }

  // The first quirk of the given type, or null.
  public Object b(Class type) {
    for (Object quirk : quirks) if (type.isInstance(quirk)) return quirk;
    return null;
  }
}
