package c0;

import android.os.Handler;
import android.os.Looper;

// CameraScope's initializers: 11 makes the main Handler on the factory's Looper, 12 the camera info.
public final class CameraScopeInitializer implements z7.Function0 {
  public final int kind;
  public final Object captured;

  public CameraScopeInitializer(int kind, Object captured) {
    this.kind = kind;
    this.captured = captured;
  }

  @Override
  public Object invoke() {
    Object made = ((z7.Function0) captured).invoke();
    return kind == 11 ? new Handler((Looper) made) : made;
  }
}
