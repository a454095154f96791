package u2;

// Base URL entry.
public class BaseUrl {
  public String url;
}
