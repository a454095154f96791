/*
 * Pairs a camera id with its CameraCharacteristics and reads single values from them. get returns
 * whatever the platform returns for a key, which is null when the camera does not report it.
 */
package w;

import android.hardware.camera2.CameraCharacteristics;

// Characteristics of a camera, read from the platform object.
public class Camera2CameraMetadata implements v.CameraMetadata {
  public final String cameraId;
  public final CameraCharacteristics characteristics;

  public Camera2CameraMetadata(String p, CameraCharacteristics characteristics) {
    this.cameraId = p;
    this.characteristics = characteristics;
  }

  public Object get(CameraCharacteristics.Key key) {
    return characteristics.get(key);
  }
}
