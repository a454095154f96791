/*
 * Successful ResolveResult that carries the resolved FeatureSet.
 */
package resolution;

import usecase.FeatureSet;

public class Resolved implements ResolveResult {
    public final FeatureSet features;

    public Resolved(FeatureSet features) {
        this.features = features;
    }
}
