/*
 * Concatenates prefix, decimal int and suffix: (5, "id=", "ms") gives "id=5ms".
 */
package support;

public final class StringFormat {
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
