/*
 * Holds a mutable ValueState reference that can be replaced after construction.
 */
package surfaces;

public class FutureHolder {
    public ValueState state;

    public FutureHolder(ValueState state) {
        this.state = state;
    }
}
