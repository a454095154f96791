/*
 * Carries the allowed bitrate range that ConfigSupplier clamps its computed bitrate to.
 */
package video;

import android.util.Range;

public class VideoSpecData {
  // Allowed bitrates, bit/s.
  public final Range<Integer> bitrate;

  public VideoSpecData(Range<Integer> bitrate) {
    this.bitrate = bitrate;
  }
}
