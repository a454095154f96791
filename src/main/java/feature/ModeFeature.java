package feature;

import android.hardware.camera2.CameraCharacteristics;
import featuregroup.CameraFeature;

/** A camera mode (for example a scene mode) as a feature. */
public class ModeFeature extends CameraFeature {
    public ModeFeature(CameraCharacteristics.Key key, Object value) {
        super(FeatureKind.MODE, key, value);
    }
}
