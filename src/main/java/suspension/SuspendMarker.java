/*
 * Single-constant enum whose COROUTINE_SUSPENDED marks a suspended call.
 */
package suspension;

public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
