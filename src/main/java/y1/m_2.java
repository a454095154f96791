package y1;

import android.view.WindowInsets;

// Insets builder from API 29 on; n_2 to r_2 are the later levels' builders.
public class m_2 extends k_2 {
  @Override
  public f0_2 b() {
    return new f0_2(new WindowInsets.Builder().build());
  }
}
