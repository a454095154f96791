package context;

/** Identifies one kind of context element. */
public interface ContextKey {
}
