package webview;

/** The web-view client API: holds the web-view registrar. */
public class WebViewClientApi {
    public recorder.ApiRegistrar registrar;
}
