/*
 * set and setException forward to the linked CompleterFuture. Cancelling that future calls back
 * into onCancelled, which completes the settable with null.
 */
package futures;

// Completes its linked future once, then drops its references (tag, future, settable).
public class FutureCompleter {
  public Object tag;
  public CompleterFuture future;
  public SettableResult settable;

  public boolean set(Object value) {
    CompleterFuture f = future;
    // future is read before release clears it, so a second call finds null and returns false.
    release();
    return f != null && f.set(value);
  }

  public boolean setException(Throwable error) {
    CompleterFuture f = future;
    release();
    return f != null && f.setError(error);
  }

  void onCancelled() {
    SettableResult s = settable;
    release();
    if (s != null) s.set(null);
  }

  private void release() {
    tag = null;
    future = null;
    settable = null;
  }
}
