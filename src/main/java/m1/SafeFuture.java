package m1;

public class SafeFuture extends futures.CompleterFuture {
  public SafeFuture(Completer completer) {
    super(completer);
  }
}
