package core;

import java.util.concurrent.atomic.AtomicReference;
import usecase.UseCaseType;

/**
 * The image-capture use case and its flash mode: value is the app's mode, cameraValue the one the
 * camera uses, pendingValue a mode locked in for a capture until it is released.
 */
public class CameraControl extends UseCase {
    public final AtomicReference<Integer> pendingValue = new AtomicReference<>();
    public int value, cameraValue;

    public CameraControl() {
        super(UseCaseType.IMAGE_CAPTURE);
    }

    public int getCurrentValue() {
        return value;
    }

    /** Pushes the app's mode to the camera. */
    public void applyValue() {
        cameraValue = value;
    }
}
