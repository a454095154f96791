package quirks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device quirks in force; get gives the one of a class, or null. */
public class QuirkLookup {
  public static final QuirkLookup instance = new QuirkLookup();
  public final List<Object> quirks = new CopyOnWriteArrayList<>();

  public Object get(Class<?> type) {
    for (Object q : quirks) if (type.isInstance(q)) return q;
    return null;
  }
}
