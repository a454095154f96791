package resolution;

/** The outcome of resolving a feature group: Resolved or Unsupported. */
public interface ResolveResult {
}
