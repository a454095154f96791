/*
 * Receives either a value or the Exception that prevented it.
 */
package surfaces;

public interface ValueCallback {
    void onValue(Object value);

    void onError(Exception error);
}
