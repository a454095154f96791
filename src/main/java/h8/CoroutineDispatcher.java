package h8;

// Coroutine dispatcher: runs blocks on its threads.
public interface CoroutineDispatcher {
  void dispatch(Runnable block);
}
