package recorder;

import bridge.InstanceManager;

/** The registrar (c1.ProxyApiRegistrar) under the web-view client API's name. */
public class ApiRegistrar extends c1.ProxyApiRegistrar {
    public ApiRegistrar(w6.BinaryMessenger messenger, InstanceManager instanceManager) {
        super(messenger, instanceManager);
    }
}
