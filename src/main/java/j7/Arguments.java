/*
 * throwIllegal always throws IllegalArgumentException with the message and never returns normally.
 */
package j7;

public final class Arguments {
  public static void throwIllegal(String message) {
    throw new IllegalArgumentException(message);
  }
}
