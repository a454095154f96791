package c1;

import bridge.InstanceManager;
import camera.util.SuspendContinuation;
import messaging.ChannelCodec;
import unnamed.g_2;

/** A plugin's channel registrar: the host messenger, its instance manager and their codec. */
public class l_2 {
    public w6.f_2 messenger;
    public InstanceManager instanceManager;
    private g_2 codec;

    public l_2(w6.f_2 messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    /** The codec (made once): standard values and this registrar's instances. */
    public synchronized ChannelCodec h() {
        if (codec == null) {
            codec = new g_2(5);
            codec.instances = instanceManager;
        }
        return codec;
    }

    /**
     * Suspend body that never returns: it waits for values, counting each one it is resumed with
     * in spilledValue. A continuation with label's top bit set is a re-entry.
     */
    public static Object a(l_2 owner, s7.c completion) {
        SuspendContinuation c;
        if (completion instanceof SuspendContinuation s && (s.label & Integer.MIN_VALUE) != 0) {
            s.label -= Integer.MIN_VALUE;
            c = s;
        } else {
            c = new SuspendContinuation(owner, completion);
        }
        if (c.label == 1) {
            c.spilledValue++;
        }
        c.label = 1;
        return r7.a_2.COROUTINE_SUSPENDED;
    }
}
