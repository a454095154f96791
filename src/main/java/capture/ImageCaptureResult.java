package capture;

/** The error of a failed capture. */
public class ImageCaptureResult extends Exception {
    public ImageCaptureResult(String message) {
        super(message);
    }
}
