package camera;

import internal.CameraInternal;

/** An opened camera: its info and the config last pushed to it. */
public class CameraHandle implements UseCaseController {
    public final CameraInternal info;
    public Object config;

    public CameraHandle(CameraInternal info) {
        this.info = info;
    }

    public CameraInternal getCameraInfo() {
        return info;
    }

    @Override
    public void updateConfig(Object config) {
        this.config = config;
    }
}
