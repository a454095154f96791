package tasks;

import android.app.Activity;
import android.os.Bundle;

import bridge.ResultCallback;
import media.Callback;
import messaging.ApiClient;
import messaging.ChannelCodec;
import webview.ReplyHandler;

/** The message channel (b7.BasicMessageChannel) under the task's name; also a capture request's callback. */
public class UploadTask extends b7.BasicMessageChannel {
    /** The capture callback's output file and its upload options. */
    public Object file;
    public Object options;

    public UploadTask(ApiClient messenger, String name, ChannelCodec codec, Object taskQueue, int flags, boolean unused) {
        super(messenger, name, codec, taskQueue, flags, unused);
    }

    /** Sends message; the reply reaches reply's sink as a ReplyHandler of its kind would. */
    public void send(Object message, Callback reply) {
        send(message, new ReplyHandler(reply.kind, (ResultCallback) reply.target));
    }

    /** Tells the receiver of the options that the capture failed, with the error's message. */
    public void onFailure(Throwable error) {
        Bundle bundle = new Bundle();
        bundle.putString("error", error.getMessage());
        ((UploadOptions) options).receiver.send(Activity.RESULT_CANCELED, bundle);
    }
}
