/*
 * A GL surface processor built on the given renderer, adding no behaviour.
 */
package effects;

import processing.GlSurfaceProcessor;

public class DualSurfaceProcessor extends GlSurfaceProcessor {
  public DualSurfaceProcessor(Renderer renderer) {
    super(renderer);
  }
}
