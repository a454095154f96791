/*
 * Exposes the ValueOwner whose LiveData can be observed.
 */
package surfaces;

public interface LifecycleHolder {
    ValueOwner getValueOwner();
}
