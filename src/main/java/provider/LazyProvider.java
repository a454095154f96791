package provider;

import supply.ValueSource;

// A value source whose value is made on demand.
public interface LazyProvider extends ValueSource {
}
