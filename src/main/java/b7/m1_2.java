package b7;

import bridge.InstanceManager;
import messaging.ChannelCodec;

/** The registrar (c1.l_2) of the camera plugin; a() and create() give its codec. */
public class m1_2 extends c1.l_2 {
    public m1_2(w6.f_2 messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public ChannelCodec a() {
        return h();
    }

    public ChannelCodec create() {
        return h();
    }
}
