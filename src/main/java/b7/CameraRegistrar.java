package b7;

import bridge.InstanceManager;
import messaging.ChannelCodec;

/** The registrar (c1.ProxyApiRegistrar) of the camera plugin; a() and create() give its codec. */
public class CameraRegistrar extends c1.ProxyApiRegistrar {
    public CameraRegistrar(w6.BinaryMessenger messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public ChannelCodec a() {
        return h();
    }

    public ChannelCodec create() {
        return h();
    }
}
