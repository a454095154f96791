package i0;

// Config option: id, value class and token (c), e.g. a CaptureRequest.Key.
public final class ConfigOption {
  public final String a;
  public final Class b;
  public final Object c;

  public ConfigOption(String a, Class b, Object c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }
}
