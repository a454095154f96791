/*
 * Holds INITIAL, one shared plain StateEntry with rank 0.
 */
package state;

public final class StateSentinel {
    public static final StateEntry INITIAL = new StateEntry();
}
