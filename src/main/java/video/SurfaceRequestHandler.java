/*
 * Keeps a reference to one VideoRecorder.
 */
package video;

public class SurfaceRequestHandler {
  public final VideoRecorder recorder;

  public SurfaceRequestHandler(VideoRecorder recorder) {
    this.recorder = recorder;
  }
}
