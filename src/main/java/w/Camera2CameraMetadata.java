package w;

import android.hardware.camera2.CameraCharacteristics;

// Characteristics of camera p, read from the platform object.
public class Camera2CameraMetadata implements v.CameraMetadata {
  public final String p;
  public final CameraCharacteristics characteristics;

  public Camera2CameraMetadata(String p, CameraCharacteristics characteristics) {
    this.p = p;
    this.characteristics = characteristics;
  }

  public Object c(CameraCharacteristics.Key key) {
    return characteristics.get(key);
  }
}
