package y1;

import android.view.WindowInsets;

// Insets builder from API 29 on; BuilderImpl30 to BuilderImpl36 are the later levels' builders.
public class BuilderImpl29 extends BuilderImpl {
  @Override
  public WindowInsetsCompat build() {
    return new WindowInsetsCompat(new WindowInsets.Builder().build());
  }
}
