package r7;

public final class CoroutineIntrinsics {
  // Returned by a suspend call that will resume its continuation later.
  public static final Object COROUTINE_SUSPENDED = new Object();
}
