package y1;

import android.view.WindowInsets;

// Window insets value; null where the platform gives none.
public final class WindowInsetsCompat {
  public final WindowInsets insets;

  public WindowInsetsCompat(WindowInsets insets) {
    this.insets = insets;
  }
}
