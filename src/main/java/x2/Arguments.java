/*
 * Forwards the message unchanged to j7.Arguments.throwIllegal.
 */
package x2;

public final class Arguments {
  public static void throwIllegal(String message) {
    j7.Arguments.throwIllegal(message);
  }
}
