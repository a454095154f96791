/*
 * checkEntry tests a null name before a null value, and its message shows the other half.
 * checkNonNegative lets zero through, so ("size", -1) fails with "size cannot be negative but was:
 * -1".
 */
package buckets;

public final class Validation {
    public static void checkEntry(String name, String value) {
        if (name == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + name + "=null");
    }

    public static void checkNonNegative(String name, int value) {
        if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
}
