package u2;

import java.util.List;

// Representation: its base URLs (q, of b_2) and cache key (c(), may be null).
public abstract class Representation {
  public List q;

  public abstract String c();
}
