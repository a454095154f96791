/*
 * Declares an empty class with no fields or methods.
 */
package timeline;

public class StateSnapshot {
}
