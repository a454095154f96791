/*
 * A FeatureGroup built from an insertion-ordered set of features.
 */
package usecase;

import feature.FeatureGroup;
import java.util.LinkedHashSet;

public class FeatureSet extends FeatureGroup {
    public FeatureSet(LinkedHashSet features) {
        super(features);
    }
}
