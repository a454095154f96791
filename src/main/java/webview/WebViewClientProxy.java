package webview;

import android.webkit.WebViewClient;

/** A web-view client whose events go to the host through its API. */
public class WebViewClientProxy extends WebViewClient {
    public WebViewClientApi api;
}
