package i0;

// Config option: id, value class and token, e.g. a CaptureRequest.Key.
public final class ConfigOption {
  public final String id;
  public final Class valueClass;
  public final Object token;

  public ConfigOption(String a, Class b, Object c) {
    this.id = a;
    this.valueClass = b;
    this.token = c;
  }
}
