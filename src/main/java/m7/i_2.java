package m7;

// Lazy value: the initializer runs once, on the first getValue (lazy.LazyValue).
public final class i_2 extends lazy.LazyValue {
  public i_2(z7.a_2 initializer) {
    super(initializer::invoke);
  }
}
