package r;

public final class b_2 {
  public static String g(String prefix, int number) {
    return prefix + number;
  }
}
