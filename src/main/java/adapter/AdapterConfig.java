package adapter;

/** The use-case config factory a provider hands to each use-case adapter. */
public class AdapterConfig {
}
