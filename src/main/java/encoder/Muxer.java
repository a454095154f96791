/*
 * Holds the listener given at construction and has no other state.
 */
package encoder;

public class Muxer {
  public final EncoderListener listener;

  public Muxer(EncoderListener listener) {
    this.listener = listener;
  }
}
