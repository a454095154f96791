package b7;

import bridge.InstanceManager;
import messaging.ChannelCodec;

/** The registrar (c1.ProxyApiRegistrar) of the camera plugin; create() also gives its codec. */
public class CameraRegistrar extends c1.ProxyApiRegistrar {
    public CameraRegistrar(w6.BinaryMessenger messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public ChannelCodec create() {
        return getCodec();
    }
}
