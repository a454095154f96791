package featureerrors;

/** A checked failure of a camera feature combination. */
public class FeatureException extends Exception {
    public FeatureException(Throwable cause) {
        super(cause);
    }
}
