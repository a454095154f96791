package x2;

public final class a_2 {
  public static void c(String message) {
    throw new IllegalArgumentException(message);
  }
}
