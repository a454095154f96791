/*
 * Immutable pair of a camera id and the LiveData carrying its state, exposed through plain
 * getters.
 */
package shared;

import androidx.lifecycle.LiveData;

public class CameraEntry {
  final String id;
  final LiveData stateData;

  public CameraEntry(String id, LiveData stateData) {
    this.id = id;
    this.stateData = stateData;
  }

  public String getId() {
    return id;
  }

  public LiveData getStateData() {
    return stateData;
  }
}
