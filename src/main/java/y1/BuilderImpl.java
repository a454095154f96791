package y1;

// Insets builder before API 29: the platform has no builder, so the insets are empty.
public class BuilderImpl {
  public WindowInsetsCompat build() {
    return new WindowInsetsCompat(null);
  }
}
