/*
 * A single-method sink that accepts any published value, untyped.
 */
package observe;

public interface ValueSink {
    void publish(Object value);
}
