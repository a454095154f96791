/*
 * A two-value state snapshot: ACTIVE or INACTIVE.
 */
package buffers;

public enum ProviderState implements state.StateSnapshot {
  ACTIVE,
  INACTIVE
}
