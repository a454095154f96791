/*
 * A mutable set of video encoding settings. Cloneable makes Object.clone a shallow copy, so the
 * Size, timebase and data-space objects are shared between copies.
 */
package encoder;

import android.util.Size;
import shared.ClockBase;

public class VideoConfig implements Cloneable {
  public String mimeType;
  public int profile;
  public ClockBase timebase;
  public Size resolution;
  public int colorFormat;
  public ColorSpaceSetting dataSpace;
  public int frameRate;
  public int captureFrameRate;
  public int keyFrameInterval;
  public int bitrate;
}
