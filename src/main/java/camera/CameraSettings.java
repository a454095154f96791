package camera;

/** The camera config a provider hands to each use-case adapter. */
public class CameraSettings {
}
