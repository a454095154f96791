/*
 * Tells whether the caller runs on the main looper's thread.
 */
package core;

import android.os.Looper;

public class ThreadChecks {
    public static boolean isMainThread() {
        return Looper.getMainLooper().isCurrentThread();
    }
}
