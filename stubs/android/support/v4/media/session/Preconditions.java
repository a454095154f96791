// Stand-in for the obfuscated precondition helper (argument, state and null checks); not the library's code.
package android.support.v4.media.session;

public final class Preconditions {
    public static void checkArgument(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    public static void checkState(boolean ok) {
        if (!ok) throw new IllegalStateException();
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkArgument(boolean ok, String format, Object arg) {
        if (!ok) throw new IllegalArgumentException(String.format(format, arg));
    }

    public static void checkArgument(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
