/*
 * Each instance serves one Preview operation, chosen by index, on an api that must implement Ops.
 * call pulls positional arguments from the list and widens the identifier and rotation to long. It
 * returns either null or the operation's value, which the base class wraps as a one-element reply.
 */
package b7;

import java.util.List;
import java.util.function.Consumer;

/** Preview channel handler; index 0..5 as in CameraUtils.setUpPreviewApi. The api implements Ops. */
public class PreviewHandler extends BasicMessageChannel.Handler {
    /** The Preview operations that a b3.PreviewApi handed in carries. */
    public interface Ops {
        void pigeon_defaultConstructor(long id, Object resolutionSelector, Object targetRotation);

        Object setSurfaceProvider(Object preview, Object provider);

        void releaseSurfaceProvider(Object preview);

        Object getResolutionInfo(Object preview);

        void setTargetRotation(Object preview, long rotation);

        boolean surfaceProducerHandlesCropAndRotation(Object preview);
    }

    private final b3.PreviewApi api;

    public PreviewHandler(b3.PreviewApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> a, Consumer<Object> reply) {
        // An api that does not implement Ops throws ClassCastException here, and accept sends that
        // back as an error reply.
        Ops ops = (Ops) api;
        switch (index) {
            case 0:
                // Argument 0 is widened to the long identifier; arguments 1 and 2 pass through as
                // the codec decoded them.
                ops.pigeon_defaultConstructor(num(a.get(0)), a.get(1), a.get(2));
                return null;
            case 1:
                return ops.setSurfaceProvider(a.get(0), a.get(1));
            case 2:
                ops.releaseSurfaceProvider(a.get(0));
                return null;
            case 3:
                return ops.getResolutionInfo(a.get(0));
            case 4:
                ops.setTargetRotation(a.get(0), num(a.get(1)));
                return null;
            case 5:
                return ops.surfaceProducerHandlesCropAndRotation(a.get(0));
            default:
                throw new IllegalArgumentException("No operation " + index);
        }
    }
}
