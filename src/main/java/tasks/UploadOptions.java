/*
 * Holds the ResultReceiver that UploadUtils.upload and UploadTask.onFailure send capture outcomes
 * to.
 */
package tasks;

import android.os.ResultReceiver;

public class UploadOptions {
    public ResultReceiver receiver;

    public UploadOptions(ResultReceiver receiver) {
        this.receiver = receiver;
    }
}
