/*
 * Empty class with no fields or methods.
 */
package processing;

public class OutputSurfaceInfo {}
