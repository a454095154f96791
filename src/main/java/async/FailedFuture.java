/*
 * A SettableResult that fails at construction with the given error; kind is ignored.
 */
package async;

public class FailedFuture extends futures.SettableResult {
  public FailedFuture(int kind, Throwable error) {
    setException(error);
  }
}
