package encoder;

import android.media.MediaFormat;

/** The color standard, transfer and range an encoder writes (0: left to the codec). */
public enum ColorSpaceSetting {
  UNSPECIFIED(0, 0, 0),
  FALLBACK(MediaFormat.COLOR_STANDARD_BT709, MediaFormat.COLOR_TRANSFER_SDR_VIDEO, MediaFormat.COLOR_RANGE_LIMITED),
  HDR(MediaFormat.COLOR_STANDARD_BT2020, MediaFormat.COLOR_TRANSFER_HLG, MediaFormat.COLOR_RANGE_LIMITED);

  public final int standard;
  public final int transfer;
  public final int range;

  ColorSpaceSetting(int standard, int transfer, int range) {
    this.standard = standard;
    this.transfer = transfer;
    this.range = range;
  }
}
