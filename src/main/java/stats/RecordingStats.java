/*
 * Mutable recording statistics holding one audio amplitude as a double.
 */
package stats;

public class RecordingStats {
  public double audioAmplitude;
}
