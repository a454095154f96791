/*
 * Runs one decoded channel call against WebViewData, choosing the operation by the handler's fixed
 * index. For every index except 0 and 19, the first argument is the target WebView. Setters return
 * null when done and getters return their value directly. Index 17 returns PENDING and answers
 * later through reply.
 */
package webview;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** WebView channel handler; each index as SqlQueryBase.setUpWebViewChannel pairs it with a name. */
public class WebViewMessageHandler extends b7.BasicMessageChannel.Handler {
    private final WebViewData api;

    public WebViewMessageHandler(WebViewData api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> a, Consumer<Object> reply) {
        // Handled before the view is read, because argument 0 here is an id, not a WebView.
        if (index == 0) {
            api.pigeon_defaultConstructor(num(a.get(0)));
            return null;
        }
        // Argument 0 is a Boolean flag, so this also runs before the view is read.
        if (index == 19) {
            api.setWebContentsDebuggingEnabled((Boolean) a.get(0));
            return null;
        }
        // A first argument that is not a WebView fails here with ClassCastException.
        WebView view = (WebView) a.get(0);
        switch (index) {
            case 1: api.setDownloadListener(view, (DownloadListener) a.get(1)); break;
            case 2: return api.settings(view);
            case 3: api.setWebChromeClient(view, (WebChromeClient) a.get(1)); break;
            case 4: api.setBackgroundColor(view, num(a.get(1))); break;
            case 5: api.destroy(view); break;
            case 6: api.loadData(view, (String) a.get(1), (String) a.get(2), (String) a.get(3)); break;
            case 7:
                api.loadDataWithBaseUrl(view, (String) a.get(1), (String) a.get(2), (String) a.get(3),
                        (String) a.get(4), (String) a.get(5));
                break;
            // The map's key and value types are not checked by this cast.
            case 8: api.loadUrl(view, (String) a.get(1), (Map<String, String>) a.get(2)); break;
            case 9: api.postUrl(view, (String) a.get(1), (byte[]) a.get(2)); break;
            case 10: return api.getUrl(view);
            case 11: api.goForward(view); break;
            case 12: return api.canGoBack(view);
            case 13: return api.canGoForward(view);
            case 14: api.goBack(view); break;
            case 15: api.reload(view); break;
            case 16: api.clearCache(view, (Boolean) a.get(1)); break;
            case 17:
                // The script's result arrives later on its own callback and is sent through reply
                // after wrap.
                api.evaluateJavascript(view, (String) a.get(1), value -> reply.accept(wrap(value)));
                // PENDING is returned instead of a value because the answer is sent later through
                // reply.
                return PENDING;
            case 18: return api.getTitle(view);
            case 20: api.setWebViewClient(view, (WebViewClient) a.get(1)); break;
            case 21: api.addJavaScriptChannel(view, a.get(1)); break;
            case 22: api.removeJavaScriptChannel(view, (String) a.get(1)); break;
            // Any other index, for example 23, fails.
            default: throw new IllegalArgumentException("No operation " + index);
        }
        return null;
    }
}
