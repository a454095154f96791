package tasks;

import android.app.Activity;
import android.os.Bundle;

public class UploadUtils {
    /** Hands the saved file's path to the options' receiver with RESULT_OK. */
    public static void upload(String path, UploadOptions options) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        options.receiver.send(Activity.RESULT_OK, bundle);
    }
}
