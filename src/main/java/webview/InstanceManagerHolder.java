package webview;

/** The JavaScript channel API: holds the web-view registry. */
public class InstanceManagerHolder {
    public recorder.Registry registry;
}
