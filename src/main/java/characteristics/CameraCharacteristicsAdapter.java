package characteristics;

import android.hardware.camera2.CameraCharacteristics;
import compat.CharacteristicsProvider;

public class CameraCharacteristicsAdapter implements CharacteristicsProvider {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsAdapter(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The key's value, or null when the camera does not report it. */
    public Object getValue(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
