package y1;

import android.view.WindowInsets;

// Window insets value; null where the platform gives none.
public final class f0_2 {
  public final WindowInsets insets;

  public f0_2(WindowInsets insets) {
    this.insets = insets;
  }
}
