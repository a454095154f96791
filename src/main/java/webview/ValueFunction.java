/*
 * A one-argument function from Object to Object, for example v -> v + 1.
 */
package webview;

public interface ValueFunction {
    Object apply(Object value);
}
