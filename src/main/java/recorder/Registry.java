package recorder;

import tasks.InstanceRegistry;

/** The registrar under the JavaScript channel's name; instances is its instance manager. */
public class Registry extends ApiRegistrar {
    public InstanceRegistry instances;

    public Registry(w6.BinaryMessenger messenger, InstanceRegistry instances) {
        super(messenger, instances);
        this.instances = instances;
    }
}
