package u2;

import java.util.List;

// Representation: its base URLs (q, of b_2) and cache key (c(), may be null).
public abstract class m_2 {
  public List q;

  public abstract String c();
}
