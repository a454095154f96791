package m7;

// Lazy value: the initializer runs once, on the first getValue (lazy.LazyValue).
public final class SynchronizedLazy extends lazy.LazyValue {
  public SynchronizedLazy(z7.Function0 initializer) {
    super(initializer::invoke);
  }
}
