package camera;

/** A captured image; closing it frees its buffer. */
public interface ImageProxy {
    void close();
}
