package webview;

/** The channel error (ApiError) under the JavaScript channel's name. */
public class ChannelError extends ApiError {
    public ChannelError(String code, String message, String details) {
        super(code, message, details);
    }
}
