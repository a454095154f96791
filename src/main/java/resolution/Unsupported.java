/*
 * Stateless ResolveResult; share the single INSTANCE rather than constructing more.
 */
package resolution;

public final class Unsupported implements ResolveResult {
    public static final Unsupported INSTANCE = new Unsupported();
}
