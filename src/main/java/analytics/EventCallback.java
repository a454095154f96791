/*
 * Carries one int kind fixed at construction and has no behavior.
 */
package analytics;

public class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
