package m1;

public class l_2 extends futures.CompleterFuture {
  public l_2(i_2 completer) {
    super(completer);
  }

  public boolean b(Throwable error) {
    return setError(error);
  }
}
