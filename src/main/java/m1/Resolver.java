package m1;

// Resolver: attaches work to the completer and returns a tag for it (null keeps the default).
public interface Resolver {
  Object attachCompleter(futures.FutureCompleter completer) throws Exception;
}
