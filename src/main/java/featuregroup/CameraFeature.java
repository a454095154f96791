/*
 * Decides support by looking for the feature's fixed value in the array the camera reports under
 * the characteristics key.
 */
package featuregroup;

import android.hardware.camera2.CameraCharacteristics;
import app.support.FeatureRequest;
import feature.FeatureKind;
import internal.CameraInternal;
import java.util.Arrays;

/** A feature of a kind, on when the camera lists value under its characteristics key. */
public class CameraFeature {
    public final FeatureKind kind;
    public final CameraCharacteristics.Key key;
    public final Object value;

    public CameraFeature(FeatureKind kind, CameraCharacteristics.Key key, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    public FeatureKind getKind() {
        return kind;
    }

    public boolean isSupported(FeatureRequest request, CameraInternal camera) {
        Object listed = camera.getValue(key);
        // Each element of a primitive int array is boxed before equals is called, so an Integer
        // value matches. For example, value 2 against {0, 2} is supported.
        if (listed instanceof int[]) {
            return Arrays.stream((int[]) listed).anyMatch(v -> value.equals(v));
        }
        // A null or non-array listing counts as unsupported.
        return listed instanceof Object[] && Arrays.asList((Object[]) listed).contains(value);
    }

    @Override
    public String toString() {
        return kind + "=" + value;
    }
}
