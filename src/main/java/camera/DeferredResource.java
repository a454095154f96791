/*
 * A resource that its holder frees with a single release call.
 */
package camera;

public interface DeferredResource {
    void release();
}
