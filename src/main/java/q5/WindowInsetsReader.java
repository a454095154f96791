/*
 * Asks the context's WindowManager for the current window metrics and wraps their insets in
 * y1.WindowInsetsCompat. INSTANCE is a shared instance with no state.
 */
package q5;

import android.content.Context;
import android.view.WindowManager;

// Current window insets (API 30+).
public final class WindowInsetsReader {
  public static final WindowInsetsReader INSTANCE = new WindowInsetsReader();

  /**
   * Each call builds a new wrapper, so the result reflects the window at the time of the call.
   */
  public y1.WindowInsetsCompat currentWindowInsets(Context context) {
    WindowManager wm = context.getSystemService(WindowManager.class);
    return new y1.WindowInsetsCompat(wm.getCurrentWindowMetrics().getWindowInsets());
  }
}
