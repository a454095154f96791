/*
 * Marker interface re-exporting observe.StateObserver in this package, with no added members.
 */
package shared;

public interface StateObserver extends observe.StateObserver {}
