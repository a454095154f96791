package p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The device's camera quirks.
public final class DeviceQuirks {
  private static final DeviceQuirks DEVICE = new DeviceQuirks();
  public final List<Object> quirks = new CopyOnWriteArrayList<>();

  public static DeviceQuirks getInstance() {
    return DEVICE;
  }

  // The first quirk of the given type, or null.
  public Object get(Class type) {
    for (Object quirk : quirks) if (type.isInstance(quirk)) return quirk;
    return null;
  }
}
