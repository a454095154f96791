package x;

// Factory of the camera-info value.
public interface CameraInfoFactory extends z7.Function0 {}
