package m2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Util {
  // value * multiplier / divisor, rounded as given, without overflow in the product.
  public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode mode) {
    return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
        .divide(BigDecimal.valueOf(divisor), 0, mode).longValue();
  }
}
