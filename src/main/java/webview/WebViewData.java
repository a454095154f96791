/*
 * Each concrete method forwards straight to the matching android.webkit.WebView call with no
 * checks, so WebView's own rules apply unchanged, including calling it on the view's thread.
 * WebViewMessageHandler selects one of these methods by index and passes arguments decoded from a
 * host message. The two abstract methods are left to a subclass.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/** WebView API: the operations run on the android WebView; making one and adding a channel are the caller's. */
public abstract class WebViewData {
    public recorder.WebViewInstance webView;

    /** Makes a WebView and registers it under id. */
    public abstract void pigeon_defaultConstructor(long id);

    /**
     * The channel argument is passed as it arrived; how it is attached is left to the subclass.
     */
    public abstract void addJavaScriptChannel(WebView view, Object channel);

    public void setDownloadListener(WebView view, DownloadListener listener) {
        view.setDownloadListener(listener);
    }

    public WebSettings settings(WebView view) {
        return view.getSettings();
    }

    public void setWebChromeClient(WebView view, WebChromeClient client) {
        view.setWebChromeClient(client);
    }

    public void setBackgroundColor(WebView view, long color) {
        // The cast keeps the low 32 bits, the ARGB int that WebView takes. Example: 0xFF00FF00L
        // becomes the int 0xFF00FF00, opaque green.
        view.setBackgroundColor((int) color);
    }

    public void destroy(WebView view) {
        // After destroy, the view must not be used again.
        view.destroy();
    }

    public void loadData(WebView view, String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseUrl(WebView view, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // baseUrl resolves relative links in data, and historyUrl becomes the history entry.
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(WebView view, String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }

    public void postUrl(WebView view, String url, byte[] data) {
        view.postUrl(url, data);
    }

    public String getUrl(WebView view) {
        // Returns null when nothing has been loaded yet.
        return view.getUrl();
    }

    public void goForward(WebView view) {
        view.goForward();
    }

    public boolean canGoBack(WebView view) {
        return view.canGoBack();
    }

    public boolean canGoForward(WebView view) {
        return view.canGoForward();
    }

    public void goBack(WebView view) {
        view.goBack();
    }

    public void reload(WebView view) {
        view.reload();
    }

    public void clearCache(WebView view, boolean includeDiskFiles) {
        // With false, only the in-memory cache is cleared and disk files stay.
        view.clearCache(includeDiskFiles);
    }

    public void evaluateJavascript(WebView view, String script, ValueCallback<String> result) {
        // result receives the script's value as a JSON string; WebViewMessageHandler's operation
        // 17 relays it to the host.
        view.evaluateJavascript(script, result);
    }

    public String getTitle(WebView view) {
        return view.getTitle();
    }

    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static, so it affects every WebView in the app; this is why operation 19 takes no view
        // argument.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void setWebViewClient(WebView view, WebViewClient client) {
        view.setWebViewClient(client);
    }

    public void removeJavaScriptChannel(WebView view, String name) {
        // name must match the name under which the channel was added.
        view.removeJavascriptInterface(name);
    }
}
