package app.support;

import java.util.List;
import java.util.Set;
import usecase.UseCaseSelection;

/** Features asked for and the app's use cases; useCases are also the ones to add. */
public class FeatureRequest extends UseCaseSelection {
    public Object features, useCases;

    public FeatureRequest(Set features, List useCases) {
        this.features = features;
        this.useCases = useCasesToAdd = useCases;
    }
}
