package c0;

import android.os.Handler;
import android.os.Looper;

// CameraScope's initializers: 11 makes the main Handler on the factory's Looper, 12 the camera info.
public final class y_2 implements z7.a_2 {
  public final int kind;
  public final Object captured;

  public y_2(int kind, Object captured) {
    this.kind = kind;
    this.captured = captured;
  }

  @Override
  public Object invoke() {
    Object made = ((z7.a_2) captured).invoke();
    return kind == 11 ? new Handler((Looper) made) : made;
  }
}
