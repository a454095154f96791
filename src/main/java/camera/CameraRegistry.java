/*
 * Builds a lookup of the given camera infos by their camera id, wrapping each in a new
 * CameraHandle, and rejects ids it does not hold.
 */
package camera;

import internal.CameraInternal;
import java.util.LinkedHashMap;
import java.util.Map;

/** The opened cameras by id. */
public class CameraRegistry {
    public final Map<String, CameraHandle> cameras = new LinkedHashMap<>();

    public CameraRegistry(CameraInternal... infos) {
        for (CameraInternal info : infos) {
            // A repeated id replaces the earlier handle but keeps its first position in the
            // LinkedHashMap order.
            cameras.put(info.getCameraId(), new CameraHandle(info));
        }
    }

    public CameraHandle getCamera(String id) {
        CameraHandle camera = cameras.get(id);
        if (camera == null) {
            throw new IllegalArgumentException("Invalid camera: " + id);
        }
        return camera;
    }
}
