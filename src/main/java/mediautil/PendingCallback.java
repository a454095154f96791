/*
 * Callback interface whose single method accepts one untyped value.
 */
package mediautil;

public interface PendingCallback {
    void accept(Object value);
}
