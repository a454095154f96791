package recorder;

import bridge.InstanceManager;
import messaging.ChannelCodec;

/** The registrar (c1.l_2) under the web-view client API's name. */
public class ApiRegistrar extends c1.l_2 {
    public ApiRegistrar(w6.f_2 messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public ChannelCodec getCodec() {
        return h();
    }
}
