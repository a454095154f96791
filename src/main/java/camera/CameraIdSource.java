/*
 * A source that reports the string id of one camera.
 */
package camera;

public interface CameraIdSource {
    String getCameraId();
}
