/*
 * Mutable holder for one Object value, which may be null.
 */
package surfaces;

public class ValueState {
    public Object value;

    public ValueState(Object value) {
        this.value = value;
    }
}
