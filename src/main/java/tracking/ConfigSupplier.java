/*
 * Builds a surface-input VideoConfig from public fields that callers must set before get(). The
 * frame rate is the range's upper bound, and the profile is 0 when no profile is set.
 */
package tracking;

import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;
import core.DynamicRangeInfo;
import encoder.ColorSpaceSetting;
import encoder.VideoConfig;
import shared.ClockBase;
import shared.ProfileSpec;
import supply.ValueSupplier;
import video.VideoSpecData;

/** A video config for these inputs; bitrate: the profile's, else 1/4 bit per pixel per frame. */
public class ConfigSupplier implements ValueSupplier {
  public String mimeType;
  public ClockBase timebase;
  public VideoSpecData videoSpec;
  public Size resolution;
  public ProfileSpec profile;
  public DynamicRangeInfo dynamicRange;
  public Range<Integer> frameRate;

  @Override
  public Object get() {
    int fps = frameRate.getUpper();
    ProfileSpec p = profile;
    // Example: 1920×1080 at 30 fps gives 1920*1080*30/4 = 15,552,000 bit/s. The long arithmetic
    // keeps the product from overflowing int.
    long rate = p != null ? p.bitrate : (long) resolution.getWidth() * resolution.getHeight() * fps / 4;
    VideoConfig c = new VideoConfig();
    c.mimeType = mimeType;
    c.profile = p == null ? 0 : p.profile;
    c.timebase = timebase;
    c.resolution = resolution;
    c.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    // More than 8 bits per sample marks the stream as HDR.
    c.dataSpace = dynamicRange.bitDepth > 8 ? ColorSpaceSetting.HDR : ColorSpaceSetting.UNSPECIFIED;
    c.frameRate = fps;
    c.captureFrameRate = fps;
    c.keyFrameInterval = 1;
    // Capping at Integer.MAX_VALUE before narrowing keeps the cast from wrapping negative.
    c.bitrate = videoSpec.bitrate.clamp((int) Math.min(rate, Integer.MAX_VALUE));
    return c;
  }
}
