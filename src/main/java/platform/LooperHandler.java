/*
 * Wraps an Android Handler, so each posted Update runs on that handler's thread.
 */
package platform;

import android.os.Handler;

public class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public void post(Update update) {
        handler.post(update);
    }
}
