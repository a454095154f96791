package diagnostics;

import android.util.Log;

/** Logs that code thought unreachable ran, then returns. */
public final class Unreachable {
    public static void report() {
        Log.e("Unreachable", "Unexpected code path", new IllegalStateException());
    }
}
