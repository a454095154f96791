/*
 * Wraps a cause throwable as a FeatureException and passes it to the superclass.
 */
package adapter;

import featureerrors.FeatureException;

public class UseCaseBindException extends FeatureException {
    public UseCaseBindException(Throwable cause) {
        super(cause);
    }
}
