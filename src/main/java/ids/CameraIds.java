/*
 * Reads the camera id string directly from a CameraDescriptor's field.
 */
package ids;

import descriptor.CameraDescriptor;

public class CameraIds {
  public static String of(CameraDescriptor camera) {
    return camera.cameraId;
  }
}
