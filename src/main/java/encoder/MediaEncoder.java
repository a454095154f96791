/*
 * An encoder built from a tag, a MediaCodec and its format; it adds nothing to its parent.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

public class MediaEncoder extends codec.EncoderImpl {
  public MediaEncoder(String tag, MediaCodec codec, MediaFormat format) {
    super(tag, codec, format);
  }
}
