package check;

public final class Checks {
    /** Called where a required state does not hold: always throws. */
    public static void checkState(String message) {
        common.Errors.report(message);
    }
}
