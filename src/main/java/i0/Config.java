package i0;

import java.util.Set;

// Config: its options and the value of each.
public interface Config {
  Set listOptions();

  Object retrieveOption(ConfigOption option);
}
