package pigeon;

import messaging.Codec;
import messaging.Messenger;

/** The message channel (b7.BasicMessageChannel) under the camera plugin's name; also the plugin's camera context. */
public class PigeonChannel extends b7.BasicMessageChannel {
    /** Camera objects that SqlQueryBase.simulateAddUseCases reads from pigeonContext. */
    public Object cameraRegistry;
    public Object cameraContext;
    public Object cameraXConfig;
    public Object cameraConfig;

    public PigeonChannel(Messenger messenger, String name, Codec codec, Object taskQueue, int flags, boolean unused) {
        super(messenger, name, codec, taskQueue, flags, unused);
    }
}
