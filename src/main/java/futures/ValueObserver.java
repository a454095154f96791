package futures;

/** A future completed by its observer calls: completion.Completer under this name. */
public class ValueObserver extends completion.Completer {
}
