package camera;

/** A camera that takes the session config of the use cases bound to it. */
public interface UseCaseController {
    void updateConfig(Object config);
}
