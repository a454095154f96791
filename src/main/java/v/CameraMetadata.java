package v;

// Camera characteristics provider.
public interface CameraMetadata {}
