/*
 * Declares an interface with no methods.
 */
package video;

public interface SurfaceUpdateListener {}
