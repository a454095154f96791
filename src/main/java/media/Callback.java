package media;

/** A reply handler (kind 25 relays a channel reply to its sink); fail reports a broken rule. */
public class Callback {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
