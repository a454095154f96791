/*
 * Ties a callback to its encoder; TaggedRunnable kind 12 sets isReset.
 */
package codec;

import encoder.MediaEncoder;

public class CodecCallback {
  public final MediaEncoder encoder;
  public boolean isReset;

  public CodecCallback(MediaEncoder encoder) {
    this.encoder = encoder;
  }
}
