package core;

import android.util.Range;
import android.util.Size;
import futures.SettableResult;

/** A request for a surface of a size, frame rate and dynamic range; its future gets the surface. */
public class SurfaceRequestData {
  public final Completion surfaceCompletion = new Completion();
  public final Size resolution;
  public final Range<Integer> frameRate;
  public final DynamicRangeInfo dynamicRange;

  public SurfaceRequestData(Size resolution, Range<Integer> frameRate, DynamicRangeInfo dynamicRange) {
    this.resolution = resolution;
    this.frameRate = frameRate;
    this.dynamicRange = dynamicRange;
  }

  public static class Completion {
    public final SettableResult future = new SettableResult();
  }
}
