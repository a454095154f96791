/*
 * A callback that is handed an error as a Throwable.
 */
package consumers;

public interface ErrorConsumer {
  void accept(Throwable error);
}
