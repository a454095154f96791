package r;

public final class StringConcat {
  public static String g(String prefix, int number) {
    return prefix + number;
  }
}
