/*
 * Joins s1, a, s2 and b in that order; for example (1, 2, "x=", ",y=") gives "x=1,y=2".
 */
package n;

public final class StringConcat {
  public static String concat(int a, int b, String s1, String s2) {
    return s1 + a + s2 + b;
  }
}
