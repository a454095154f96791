package c0;

public final class Exceptions {
  // Attaches closeError to primary as suppressed, unless they are the same object.
  public static void addSuppressed(Throwable primary, Throwable closeError) {
    if (primary != closeError) primary.addSuppressed(closeError);
  }
}
