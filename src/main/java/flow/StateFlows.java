/*
 * stateIn wraps the initial value, null included, in a new StateRef.
 */
package flow;

public final class StateFlows {
    public static StateRef stateIn(Object initial) {
        return new StateRef(initial);
    }
}
