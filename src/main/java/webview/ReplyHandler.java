package webview;

import java.util.List;
import java.util.function.Consumer;

import bridge.ResultCallback;

/** Turns the host's reply into an outcome for the callback: null on success, else an ApiError. */
public class ReplyHandler implements Consumer<Object> {
    private final ResultCallback callback;

    public ReplyHandler(int kind, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object reply) {
        List<?> list = (List<?>) reply;
        if (list == null) {
            callback.accept(new ApiError("channel-error", "Unable to establish connection on channel.", ""));
        } else if (list.size() > 1) {
            callback.accept(new ApiError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            callback.accept(null);
        }
    }
}
