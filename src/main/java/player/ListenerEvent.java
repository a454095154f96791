package player;

/** An event: its kind (or reason) and values, such as (token, lock) or (position, index), or a flag. */
public class ListenerEvent {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ListenerEvent(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = false;
    }

    public ListenerEvent(int kind, boolean flag) {
        this.kind = kind;
        this.first = null;
        this.second = null;
        this.flag = flag;
    }
}
