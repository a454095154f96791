package shared;

import androidx.lifecycle.y_2;

public class CameraEntry {
  final String id;
  final y_2 stateData;

  public CameraEntry(String id, y_2 stateData) {
    this.id = id;
    this.stateData = stateData;
  }

  public String getId() {
    return id;
  }

  public y_2 getStateData() {
    return stateData;
  }
}
