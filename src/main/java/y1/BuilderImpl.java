package y1;

// Insets builder before API 29: the platform has no builder, so the insets are empty.
public class BuilderImpl {
  public WindowInsetsCompat b() {
    return new WindowInsetsCompat(null);
  }
}
