package feature;

/** In this order: the use cases each kind needs depend on it (Dispatcher.createFeatureError). */
public enum FeatureKind {
    DYNAMIC_RANGE, FRAME_RATE, MODE, IMAGE_FORMAT, VIDEO_STABILIZATION
}
