package recorder;

import bridge.InstanceManager;
import messaging.Codec;

/** The registrar (c1.ProxyApiRegistrar) under the web view's name. */
public class WebViewInstance extends c1.ProxyApiRegistrar {
    public WebViewInstance(w6.BinaryMessenger messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }

    public Codec createCodec() {
        return getCodec();
    }
}
