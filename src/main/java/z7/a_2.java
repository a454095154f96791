package z7;

// Function of no arguments.
public interface a_2 {
  Object invoke();
}
