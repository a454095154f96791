package i0;

import java.util.Set;

// Config: its options (f) and the value of each (a).
public interface v0_2 {
  Set f();

  Object a(g_2 option);
}
