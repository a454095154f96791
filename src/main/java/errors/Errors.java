/*
 * illegalState passes its message, unchanged, to the inherited report method.
 */
package errors;

public class Errors extends common.Errors {
  public static void illegalState(String message) {
    report(message);
  }
}
