package y1;

/**
 * Adds nothing; it builds insets exactly as BuilderImpl29 does.
 */
public class BuilderImpl35 extends BuilderImpl29 {}
