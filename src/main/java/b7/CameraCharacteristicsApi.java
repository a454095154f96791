/*
 * Each method registers one fixed CameraCharacteristics key object in the registrar's instance
 * manager under the caller's identifier, so that later messages can refer to that key by number;
 * registrar must be set first.
 */
package b7;

import android.hardware.camera2.CameraCharacteristics;

/** CameraCharacteristics API: each operation registers its key under the host's identifier. */
public class CameraCharacteristicsApi {
    public CameraRegistrar registrar;

    public void infoSupportedHardwareLevel(long id) {
        registrar.instanceManager.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, id);
    }

    public void sensorOrientation(long id) {
        registrar.instanceManager.add(CameraCharacteristics.SENSOR_ORIENTATION, id);
    }

    public void controlAvailableVideoStabilizationModes(long id) {
        registrar.instanceManager.add(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, id);
    }
}
