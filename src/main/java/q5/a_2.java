package q5;

import android.content.Context;
import android.view.WindowManager;

// Current window insets (API 30+).
public final class a_2 {
  public static final a_2 a = new a_2();

  public y1.f0_2 a(Context context) {
    WindowManager wm = context.getSystemService(WindowManager.class);
    return new y1.f0_2(wm.getCurrentWindowMetrics().getWindowInsets());
  }
}
