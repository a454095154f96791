package unnamed;

/** The standard codec (g_2). */
public class DefaultCodec extends g_2 {
    public DefaultCodec(int kind) {
        super(kind);
    }
}
