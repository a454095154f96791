package assertions;

public final class Checks {
    // A refused call: always throws.
    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }
}
