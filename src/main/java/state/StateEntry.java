/*
 * Base state entry; its int rank stays 0 unless a subclass sets it.
 */
package state;

public class StateEntry {
    public int rank;
}
