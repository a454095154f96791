/*
 * A handle that ends what it holds when dispose is called.
 */
package common;

public interface ScopeHandle {
    void dispose();
}
