/*
 * A single-constant enum, giving one shared value that carries no data.
 */
package unit;

public enum UnitResult {
    INSTANCE
}
