/*
 * Main-thread assertion for capture code; throws IllegalStateException on other threads.
 */
package capture;

public class ThreadChecker extends camera.ThreadChecks {
    public static void check() {
        checkMainThread();
    }
}
