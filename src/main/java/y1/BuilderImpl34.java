package y1;

/**
 * Adds nothing; it builds insets exactly as BuilderImpl29 does.
 */
public class BuilderImpl34 extends BuilderImpl29 {}
