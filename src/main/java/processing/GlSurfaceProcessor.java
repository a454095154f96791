/*
 * Holds the renderer that is initialized with a dynamic range, plus a volatile released flag that
 * any thread can read.
 */
package processing;

import core.DynamicRangeInfo;

public class GlSurfaceProcessor {
  public final Renderer renderer;
  public volatile boolean released;

  public GlSurfaceProcessor(Renderer renderer) {
    this.renderer = renderer;
  }

  public interface Renderer {
    void init(DynamicRangeInfo dynamicRange);
  }
}
