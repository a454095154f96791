package x;

// Factory of the camera-info value.
public interface f_2 extends z7.a_2 {}
