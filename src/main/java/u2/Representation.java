package u2;

import java.util.List;

// Representation: its base URLs (of BaseUrl) and cache key (may be null).
public abstract class Representation {
  public List baseUrls;

  public abstract String getCacheKey();
}
