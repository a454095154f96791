/*
 * Identifies a camera by its string id, fixed at construction.
 */
package descriptor;

public class CameraDescriptor {
  public final String cameraId;

  public CameraDescriptor(String cameraId) {
    this.cameraId = cameraId;
  }
}
