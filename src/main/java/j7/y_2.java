package j7;

public final class y_2 {
  public static void a(String message) {
    throw new IllegalArgumentException(message);
  }
}
