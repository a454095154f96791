package v;

// Camera characteristics provider.
public interface r_2 {}
