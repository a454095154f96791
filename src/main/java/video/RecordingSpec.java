/*
 * Wraps the video spec that a recording uses.
 */
package video;

public class RecordingSpec {
  public final VideoSpecData videoSpec;

  public RecordingSpec(VideoSpecData videoSpec) {
    this.videoSpec = videoSpec;
  }
}
