/*
 * A callback pair that receives either a success value or a failure throwable.
 */
package futures;

public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
