package equality;

/** The same null-safe equals as lang.Equality. */
public class Equality extends lang.Equality {
}
