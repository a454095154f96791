package x2;

public final class Arguments {
  public static void c(String message) {
    j7.Arguments.a(message);
  }
}
