package m1;

public class ResolvableFuture extends futures.SettableResult {}
