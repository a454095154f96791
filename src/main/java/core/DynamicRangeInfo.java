/*
 * A dynamic range by bit depth; above 8, EncoderResolver picks HEVC.
 */
package core;

public class DynamicRangeInfo {
  public final int bitDepth;

  public DynamicRangeInfo(int bitDepth) {
    this.bitDepth = bitDepth;
  }
}
