/*
 * Holds one Surface, fixed at construction, as an encoder input.
 */
package encoder;

import android.view.Surface;

public class SurfaceEncoderInput {
  public final Surface surface;

  public SurfaceEncoderInput(Surface surface) {
    this.surface = surface;
  }
}
