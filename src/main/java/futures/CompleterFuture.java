package futures;

// The future handed out for a completer; cancelling it tells the completer's settable side.
public class CompleterFuture extends SettableResult {
  private final FutureCompleter completer;

  public CompleterFuture(FutureCompleter completer) {
    this.completer = completer;
  }

  public boolean setError(Throwable error) {
    return setException(error);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    if (!super.cancel(mayInterruptIfRunning)) return false;
    completer.onCancelled();
    return true;
  }
}
