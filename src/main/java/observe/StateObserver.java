/*
 * Receives values or errors; a state snapshot goes to onNewData unless onStateChanged is
 * overridden.
 */
package observe;

import state.StateSnapshot;

public interface StateObserver {
  void onNewData(Object value);

  void onError(Throwable error);

  default void onStateChanged(StateSnapshot state) {
    onNewData(state);
  }
}
