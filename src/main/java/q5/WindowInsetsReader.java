package q5;

import android.content.Context;
import android.view.WindowManager;

// Current window insets (API 30+).
public final class WindowInsetsReader {
  public static final WindowInsetsReader a = new WindowInsetsReader();

  public y1.WindowInsetsCompat a(Context context) {
    WindowManager wm = context.getSystemService(WindowManager.class);
    return new y1.WindowInsetsCompat(wm.getCurrentWindowMetrics().getWindowInsets());
  }
}
