package h8;

// Coroutine dispatcher: runs blocks on its threads.
public interface a0_2 {
  void dispatch(Runnable block);
}
