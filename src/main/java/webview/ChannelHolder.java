package webview;

/** A JavaScript channel instance and the holder of its registry. */
public class ChannelHolder {
    public InstanceManagerHolder manager;
}
