/*
 * Passes the characteristics up to the adapter and keeps a fixed id, which getCameraId returns for
 * the CameraIdSource contract.
 */
package internal;

import android.hardware.camera2.CameraCharacteristics;
import camera.CameraIdSource;
import characteristics.CameraCharacteristicsAdapter;

/** A camera's info: its id and characteristics. */
public class CameraInternal extends CameraCharacteristicsAdapter implements CameraIdSource {
    public final String cameraId;

    public CameraInternal(String cameraId, CameraCharacteristics characteristics) {
        super(characteristics);
        this.cameraId = cameraId;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }
}
