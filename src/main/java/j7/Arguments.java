package j7;

public final class Arguments {
  public static void a(String message) {
    throw new IllegalArgumentException(message);
  }
}
