package adapter;

/** A bind that went through (the simulated bind only needs to know that). */
public class BindResult {
}
