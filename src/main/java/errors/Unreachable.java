package errors;

public final class Unreachable {
    // A branch that no value should reach.
    public static void fail() {
        throw new IllegalStateException("Unreachable branch reached.");
    }
}
