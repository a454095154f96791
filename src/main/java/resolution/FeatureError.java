package resolution;

import featuregroup.CameraFeature;

/** A feature that lacks a use case it needs; requiredUseCases names them ("PREVIEW or ..."). */
public class FeatureError {
    public final String requiredUseCases;
    public final CameraFeature feature;

    public FeatureError(String requiredUseCases, CameraFeature feature) {
        this.requiredUseCases = requiredUseCases;
        this.feature = feature;
    }
}
