/*
 * Supplies an Object value each time get is called.
 */
package supply;

public interface ValueSource {
    Object get();
}
