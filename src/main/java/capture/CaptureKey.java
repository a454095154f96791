package capture;

/** A capture registry key; entries are matched by id. */
public class CaptureKey {
    public Object id;

    public CaptureKey(Object id) {
        this.id = id;
    }
}
