/*
 * checkArgument throws IllegalArgumentException with the message when the condition is false.
 */
package guard;

public final class Preconditions {
    public static void checkArgument(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
