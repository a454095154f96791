package feature;

import java.util.Set;

/** Camera features to be on together. */
public class FeatureGroup {
    public final Set features;

    public FeatureGroup(Set features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "FeatureGroup" + features;
    }
}
