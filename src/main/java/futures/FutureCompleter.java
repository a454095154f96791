package futures;

// Completes its linked future once, then drops its references (tag, future, settable).
public class FutureCompleter {
  public Object tag;
  public CompleterFuture future;
  public SettableResult settable;

  public boolean set(Object value) {
    CompleterFuture f = linked();
    release();
    return f != null && f.set(value);
  }

  public boolean setException(Throwable error) {
    CompleterFuture f = linked();
    release();
    return f != null && f.setError(error);
  }

  void onCancelled() {
    SettableResult s = cancelSide();
    release();
    if (s != null) s.set(null);
  }

  // m1.Completer keeps the same three references under other field names.
  protected CompleterFuture linked() {
    return future;
  }

  protected SettableResult cancelSide() {
    return settable;
  }

  protected void release() {
    tag = null;
    future = null;
    settable = null;
  }
}
