package f8;

public final class Strings {
  // Null-safe equality ignoring case.
  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }
}
