package z7;

// Function of one argument; a suspend block takes its continuation.
public interface Function1 {
  Object invoke(Object arg);
}
