package m1;

// Resolver: attaches work to the completer and returns a tag for it (null keeps the default).
public interface j_2 {
  Object A(i_2 completer) throws Exception;
}
