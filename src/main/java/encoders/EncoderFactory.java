/*
 * Turns a VideoConfig into a MediaFormat and wraps a new platform encoder for the config's MIME
 * type in a MediaEncoder.
 */
package encoders;

import android.media.MediaCodec;
import android.media.MediaFormat;
import encoder.ColorSpaceSetting;
import encoder.MediaEncoder;
import encoder.VideoConfig;
import java.io.IOException;

public class EncoderFactory {
  public MediaEncoder create(VideoConfig c) throws IOException {
    MediaFormat f = MediaFormat.createVideoFormat(c.mimeType, c.resolution.getWidth(), c.resolution.getHeight());
    f.setInteger(MediaFormat.KEY_COLOR_FORMAT, c.colorFormat);
    f.setInteger(MediaFormat.KEY_BIT_RATE, c.bitrate);
    f.setInteger(MediaFormat.KEY_FRAME_RATE, c.frameRate);
    f.setInteger(MediaFormat.KEY_CAPTURE_RATE, c.captureFrameRate);
    f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, c.keyFrameInterval);
    // A profile of 0 leaves KEY_PROFILE out of the format entirely.
    if (c.profile != 0) f.setInteger(MediaFormat.KEY_PROFILE, c.profile);
    ColorSpaceSetting d = c.dataSpace;
    // Standard, transfer and range are written together, and only when the data space is not
    // UNSPECIFIED.
    if (d != ColorSpaceSetting.UNSPECIFIED) {
      f.setInteger(MediaFormat.KEY_COLOR_STANDARD, d.standard);
      f.setInteger(MediaFormat.KEY_COLOR_TRANSFER, d.transfer);
      f.setInteger(MediaFormat.KEY_COLOR_RANGE, d.range);
    }
    // createEncoderByType throws IOException when it cannot create an encoder for the MIME type,
    // and that exception passes to the caller.
    return new MediaEncoder("VideoEncoder", MediaCodec.createEncoderByType(c.mimeType), f);
  }
}
