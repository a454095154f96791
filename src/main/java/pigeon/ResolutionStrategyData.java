/*
 * Abstract operations that ResolutionStrategyHandler calls by index 0 through 3: two calls taking
 * a long id, then two getters that read a strategy object.
 */
package pigeon;

/** ResolutionStrategy API, handed in by the caller. */
public abstract class ResolutionStrategyData {
    public b7.CameraRegistrar codecFactory;

    public abstract void pigeon_defaultConstructor(long id, Object boundSize, Object fallbackRule);

    public abstract void highestAvailableStrategy(long id);

    public abstract Object getBoundSize(Object strategy);

    public abstract Object getFallbackRule(Object strategy);
}
