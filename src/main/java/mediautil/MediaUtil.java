/*
 * Converts milliseconds to microseconds by multiplying by 1000, so 2 ms gives 2000.
 */
package mediautil;

public final class MediaUtil {
    public static long msToUs(long ms) {
        return ms * 1000;
    }
}
