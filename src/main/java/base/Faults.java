package base;

public final class Faults {
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
