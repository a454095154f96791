package tracing;

import android.os.Trace;

public final class TraceSupport {
    /** Whether system tracing of this app is on (API 29+). */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
