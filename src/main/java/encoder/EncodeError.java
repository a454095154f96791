/*
 * A checked exception that carries a message and its underlying cause.
 */
package encoder;

public class EncodeError extends Exception {
  public EncodeError(String message, Throwable cause) {
    super(message, cause);
  }
}
