package m7;

// Lazy value: the initializer runs once, on the first getValue.
public final class i_2 {
  private z7.a_2 initializer;
  private Object value;

  public i_2(z7.a_2 initializer) {
    this.initializer = initializer;
  }

  public synchronized Object getValue() {
    if (initializer != null) {
      value = initializer.invoke();
      initializer = null;
    }
    return value;
  }
}
