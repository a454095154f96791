package m1;

// Completer used by CameraUtils.executeTask.
public class Completer extends futures.FutureCompleter {
}
