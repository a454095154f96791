/*
 * Encoder-package subtype of codec.CodecCallback that adds nothing beyond its constructor.
 */
package encoder;

public class CodecCallback extends codec.CodecCallback {
  public CodecCallback(MediaEncoder encoder) {
    super(encoder);
  }
}
