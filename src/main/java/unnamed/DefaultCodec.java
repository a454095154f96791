package unnamed;

/** The standard codec (StandardMessageCodec). */
public class DefaultCodec extends StandardMessageCodec {
    public DefaultCodec(int kind) {
        super(kind);
    }
}
