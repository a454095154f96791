/*
 * Throws IllegalStateException when called off the main looper's thread.
 */
package camera;

import checks.Checks;

public class ThreadChecks extends core.ThreadChecks {
    public static void checkMainThread() {
        Checks.checkState("Not in application's main thread", isMainThread());
    }
}
