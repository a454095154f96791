package b7;

import android.hardware.camera2.CameraCharacteristics;

/** CameraCharacteristics API: each operation registers its key under the host's identifier. */
public class CameraCharacteristicsApi {
    public CameraRegistrar a_3;

    public void infoSupportedHardwareLevel(long id) {
        a_3.instanceManager.add(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, id);
    }

    public void sensorOrientation(long id) {
        a_3.instanceManager.add(CameraCharacteristics.SENSOR_ORIENTATION, id);
    }

    public void controlAvailableVideoStabilizationModes(long id) {
        a_3.instanceManager.add(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, id);
    }
}
