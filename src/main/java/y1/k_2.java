package y1;

// Insets builder before API 29: the platform has no builder, so the insets are empty.
public class k_2 {
  public f0_2 b() {
    return new f0_2(null);
  }
}
