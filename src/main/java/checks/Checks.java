package checks;

public class Checks {
    /** Throws IllegalStateException(message) when the condition is false. */
    public static void checkState(String message, boolean condition) {
        if (!condition) common.Errors.report(message);
    }

    public static void require(String message, boolean condition) {
        checkState(message, condition);
    }
}
