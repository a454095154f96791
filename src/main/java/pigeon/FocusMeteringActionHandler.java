/*
 * Maps one channel operation index to one call on FocusMeteringActionData. call reads the argument
 * list by position, passes numeric slots through num, and returns the API result; cases 0 to 4
 * return null and only case 5 returns a value.
 */
package pigeon;

import java.util.List;
import java.util.function.Consumer;

/** FocusMeteringActionBuilder channel handler; index 0..5 as in SqlQueryBase. */
public class FocusMeteringActionHandler extends b7.BasicMessageChannel.Handler {
    private final FocusMeteringActionData api;

    /**
     * The index given here picks which switch case call runs.
     */
    public FocusMeteringActionHandler(FocusMeteringActionData api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> a, Consumer<Object> reply) {
        // An index outside 0 to 5 throws IllegalArgumentException with the index in its message.
        switch (index) {
            case 0:
                // Argument 0 is the id, passed through num; argument 1 is the point.
                api.pigeon_defaultConstructor(num(a.get(0)), a.get(1));
                return null;
            case 1:
                api.withMode(num(a.get(0)), a.get(1), num(a.get(2)));
                return null;
            case 2:
                api.addPoint(a.get(0), a.get(1));
                return null;
            case 3:
                api.addPointWithMode(a.get(0), a.get(1), num(a.get(2)));
                return null;
            case 4:
                api.disableAutoCancel(a.get(0));
                return null;
            case 5:
                return api.build(a.get(0));
            default:
                throw new IllegalArgumentException("No operation " + index);
        }
    }
}
