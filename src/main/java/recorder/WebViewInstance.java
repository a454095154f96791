package recorder;

import bridge.InstanceManager;
import messaging.Codec;

/** The registrar (c1.l_2) under the web view's name. */
public class WebViewInstance extends c1.l_2 {
    public WebViewInstance(w6.f_2 messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public Codec createCodec() {
        return h();
    }
}
