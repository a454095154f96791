package m1;

// Completer used by CameraUtils.executeTask: a = tag, b = future, c = settable side.
public class Completer extends futures.FutureCompleter {
  public Object a;
  public SafeFuture b;
  public ResolvableFuture c;

  @Override
  protected futures.CompleterFuture linked() {
    return b;
  }

  @Override
  protected futures.SettableResult cancelSide() {
    return c;
  }

  @Override
  protected void release() {
    a = null;
    b = null;
    c = null;
  }
}
