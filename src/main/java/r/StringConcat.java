/*
 * Appends the number to the prefix; for example ("id", 7) gives "id7".
 */
package r;

public final class StringConcat {
  public static String concat(String prefix, int number) {
    return prefix + number;
  }
}
