/*
 * ValueSource subtype adding no members, usable wherever a ValueSource is expected.
 */
package supply;

public interface ValueSupplier extends ValueSource {
}
