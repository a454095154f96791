/*
 * Marker interface, with no members, for state snapshot values.
 */
package state;

public interface StateSnapshot {}
