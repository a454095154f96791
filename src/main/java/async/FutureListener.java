/*
 * Gets a future's outcome; FutureOps.addListener calls exactly one of these per completion.
 */
package async;

public interface FutureListener {
  void onSuccess(Object result);

  void onFailure(Throwable error);
}
