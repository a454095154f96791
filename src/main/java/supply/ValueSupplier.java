package supply;

public interface ValueSupplier {
  Object get();
}
