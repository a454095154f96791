package bridge;

import java.util.Arrays;
import java.util.Map;

import messaging.ChannelCodec;
import messaging.ChannelMessenger;
import processing.OutputSurfaceInfo;

/** The message channel (b7.BasicMessageChannel) under the bridge's name. */
public class MessageChannel extends b7.BasicMessageChannel {
    public MessageChannel(ChannelMessenger messenger, String name, ChannelCodec codec, Object taskQueue, int flags, boolean unused) {
        super(messenger, name, codec, taskQueue, flags, unused);
    }

    /** Sends one output entry to the host as [info, key, value]. */
    public void handleEntry(OutputSurfaceInfo info, Map.Entry entry) {
        send(Arrays.asList(info, entry.getKey(), entry.getValue()), null);
    }
}
