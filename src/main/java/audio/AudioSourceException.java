/*
 * A checked exception that carries a message and its underlying cause.
 */
package audio;

public class AudioSourceException extends Exception {
  public AudioSourceException(String message, Throwable cause) {
    super(message, cause);
  }
}
