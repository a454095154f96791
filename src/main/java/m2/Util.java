package m2;

import android.os.Build;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Util {
  // Device description.
  public static final String a_3 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

  // value * multiplier / divisor, rounded as given, without overflow in the product.
  public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode mode) {
    return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
        .divide(BigDecimal.valueOf(divisor), 0, mode).longValue();
  }
}
