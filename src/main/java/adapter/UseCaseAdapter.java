package adapter;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import camera.CameraHandle;
import camera.CameraInfoAdapter;
import camera.CameraSettings;
import camera.UseCaseController;
import feature.FeatureGroup;
import internal.CameraInternal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import support.CameraContext;

/** Binds use cases to a camera when the camera can stream them all at once. */
public class UseCaseAdapter {
    public final Object lock = new Object();
    public List sessionUseCases;
    public Range frameRateRange;
    public final UseCaseController primaryController, secondaryController;
    public final Object sessionConfig;
    /** The use cases bound so far. */
    public final Collection useCases = new ArrayList();
    private final CameraInternal info;

    public UseCaseAdapter(CameraHandle camera, CameraHandle secondaryCamera, CameraInfoAdapter info,
            CameraInfoAdapter secondaryInfo, Executor executor, Executor secondaryExecutor,
            CameraContext context, AdapterConfig config, CameraSettings settings) {
        primaryController = camera;
        secondaryController = secondaryCamera;
        this.info = info.info;
        sessionConfig = settings;
    }

    /** Each use case mapped to the feature group it is bound with. */
    public static HashMap computeUseCaseMap(Set useCases, FeatureGroup group) {
        HashMap map = new HashMap();
        for (Object useCase : useCases) {
            map.put(useCase, group);
        }
        return map;
    }

    public static void clearUseCaseMap(HashMap map) {
        map.clear();
    }

    /**
     * Each use case takes one stream. A camera guarantees 3 streams (4 at hardware level 3), 2
     * when a second camera streams too; a frame rate range must be one the camera lists.
     */
    public BindResult bindUseCases(Set useCases, boolean hasSecondary) {
        Integer level = (Integer) info.getValue(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        int max = hasSecondary ? 2
                : level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 ? 4 : 3;
        if (useCases.size() > max) {
            throw new IllegalArgumentException("Camera " + info.cameraId + " can't stream "
                    + useCases.size() + " use cases at once (at most " + max + ")");
        }
        Range[] ranges = (Range[]) info.getValue(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (frameRateRange != null && (ranges == null || !Arrays.asList(ranges).contains(frameRateRange))) {
            throw new IllegalArgumentException("Camera " + info.cameraId + " has no frame rate range " + frameRateRange);
        }
        return new BindResult();
    }
}
