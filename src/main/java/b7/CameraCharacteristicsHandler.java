/*
 * call reads the identifier from the first argument and runs the api method chosen by index, so
 * each handler instance serves a single operation.
 */
package b7;

import java.util.List;
import java.util.function.Consumer;

/** CameraCharacteristics channel handler; index 0..2 as in CameraUtils.setUpCameraCharacteristicsApi. */
public class CameraCharacteristicsHandler extends BasicMessageChannel.Handler {
    private final CameraCharacteristicsApi api;

    public CameraCharacteristicsHandler(CameraCharacteristicsApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args, Consumer<Object> reply) {
        // The identifier arrives as any Number and is widened to long; every operation replies
        // [null], because call returns null.
        long id = num(args.get(0));
        switch (index) {
            case 0:
                api.infoSupportedHardwareLevel(id);
                break;
            case 1:
                api.sensorOrientation(id);
                break;
            case 2:
                api.controlAvailableVideoStabilizationModes(id);
                break;
            default:
                // accept turns this into the error reply ["IllegalArgumentException", its toString
                // text, null].
                throw new IllegalArgumentException("No operation " + index);
        }
        return null;
    }
}
