package support;

/** The camera coordinator a provider hands to each use-case adapter. */
public class CameraContext {
}
