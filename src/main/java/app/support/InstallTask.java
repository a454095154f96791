/*
 * Runs a profile install either directly or by scheduling a copy of itself: mode 0 only hands a
 * mode-1 task to a background executor, and any other mode calls ProfileInstallerCore.install with
 * a new result handler and the default options.
 */
package app.support;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InstallTask implements Runnable {
    public final int mode;
    public final Context context;

    public InstallTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Runs the install on a single background thread.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>());
                executor.execute(new InstallTask(context, 1));
            }
            break;
            default:
                ProfileInstallerCore.install(
                        context,
                        new InstallResultHandler(0),
                        ProfileInstallerCore.DEFAULT_OPTIONS,
                        false
                );break;
        }
    }
}
