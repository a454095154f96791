/*
 * A ConfigSupplier that stores the encoder settings it is given in the fields it inherits from
 * tracking.ConfigSupplier.
 */
package config;

import android.util.Range;
import android.util.Size;
import core.DynamicRangeInfo;
import shared.ClockBase;
import video.VideoSpecData;

public class DefaultConfigSupplier extends tracking.ConfigSupplier {
  /**
   * Each argument is stored unchanged, with no checks or defaults applied.
   */
  public DefaultConfigSupplier(String mimeType, ClockBase timebase, VideoSpecData videoSpec, Size resolution,
      DynamicRangeInfo dynamicRange, Range<Integer> frameRate) {
    this.mimeType = mimeType;
    this.timebase = timebase;
    this.videoSpec = videoSpec;
    this.resolution = resolution;
    this.dynamicRange = dynamicRange;
    this.frameRate = frameRate;
  }
}
