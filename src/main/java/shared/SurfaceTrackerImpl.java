/*
 * Concrete SurfaceTracker; passing a null owner makes the tracker its own owner.
 */
package shared;

public class SurfaceTrackerImpl extends SurfaceTracker {
  public SurfaceTrackerImpl(SurfaceTracker owner) {
    super(owner);
  }
}
