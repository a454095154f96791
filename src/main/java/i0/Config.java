package i0;

import java.util.Set;

// Config: its options (f) and the value of each (a).
public interface Config {
  Set f();

  Object a(ConfigOption option);
}
