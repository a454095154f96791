/*
 * A job type that adds nothing beyond cancellation with a cause.
 */
package coroutines;

public interface CancellableJob extends Cancellable {
}
