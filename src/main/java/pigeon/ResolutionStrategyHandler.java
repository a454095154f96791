/*
 * Routes one channel operation, chosen by index, to ResolutionStrategyData. call reads the
 * argument list by position, passes numeric ids through num, and returns the API result; indices 0
 * and 1 return null, while 2 and 3 return the getter's value.
 */
package pigeon;

import java.util.List;
import java.util.function.Consumer;

/** ResolutionStrategy channel handler; index 0..3 as in SqlQueryBase. */
public class ResolutionStrategyHandler extends b7.BasicMessageChannel.Handler {
    private final ResolutionStrategyData api;

    public ResolutionStrategyHandler(ResolutionStrategyData api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> a, Consumer<Object> reply) {
        // Any other index throws IllegalArgumentException with the index in its message.
        switch (index) {
            case 0:
                // The arguments are id, bound size and fallback rule, in that order.
                api.pigeon_defaultConstructor(num(a.get(0)), a.get(1), a.get(2));
                return null;
            case 1:
                api.highestAvailableStrategy(num(a.get(0)));
                return null;
            case 2:
                return api.getBoundSize(a.get(0));
            case 3:
                return api.getFallbackRule(a.get(0));
            default:
                throw new IllegalArgumentException("No operation " + index);
        }
    }
}
