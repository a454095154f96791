/*
 * Reports a broken state by throwing IllegalStateException with the message.
 */
package common;

public class Errors {
  public static void report(String message) {
    throw new IllegalStateException(message);
  }
}
