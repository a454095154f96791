package m1;

public class n_2 extends futures.SettableResult {}
