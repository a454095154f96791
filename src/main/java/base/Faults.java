/*
 * raise forwards the message to common.Errors.report and does nothing else.
 */
package base;

public final class Faults {
    public static void raise(String message) {
        common.Errors.report(message);
    }
}
