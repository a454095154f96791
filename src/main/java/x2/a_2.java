package x2;

public final class a_2 {
  public static void c(String message) {
    j7.y_2.a(message);
  }
}
