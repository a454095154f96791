package z7;

// Function of one argument; a suspend block takes its continuation.
public interface l_2 {
  Object invoke(Object arg);
}
