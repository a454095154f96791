package c1;

import bridge.InstanceManager;
import camera.util.SuspendContinuation;
import messaging.ChannelCodec;
import unnamed.StandardMessageCodec;

/** A plugin's channel registrar: the host messenger, its instance manager and their codec. */
public class ProxyApiRegistrar {
    public w6.BinaryMessenger messenger;
    public InstanceManager instanceManager;
    private StandardMessageCodec codec;

    public ProxyApiRegistrar(w6.BinaryMessenger messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    /** The codec (made once): standard values and this registrar's instances. */
    public synchronized ChannelCodec getCodec() {
        if (codec == null) {
            codec = new StandardMessageCodec(5);
            codec.instances = instanceManager;
        }
        return codec;
    }

    /**
     * Suspend body that never returns: it waits for values, counting each one it is resumed with
     * in spilledValue. A continuation with label's top bit set is a re-entry.
     */
    public static Object awaitValues(ProxyApiRegistrar owner, s7.BaseContinuation completion) {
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
        return r7.CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }
}
