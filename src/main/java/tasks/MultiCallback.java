package tasks;

import async.FutureListener;
import camera.util.CameraUtils;
import encoder.MediaEncoder;
import recorder.RecorderCallbacks;
import video.SurfaceRequestHandler;
import video.VideoRecorder;

/**
 * The recorder's callback: as an audio source's callback its target is the VideoRecorder; kind 11
 * listens for the encoder session configured for a SurfaceRequestHandler (data: the session).
 */
public class MultiCallback extends RecorderCallbacks implements FutureListener {
  public final Object target;
  public final Object data;

  public MultiCallback(Object target, Object data, int kind, boolean unused) {
    this.target = target;
    this.data = data;
  }

  @Override
  public void onSuccess(Object encoder) {
    VideoRecorder r = ((SurfaceRequestHandler) target).recorder;
    if (r.encoderSession == data) r.videoEncoder = (MediaEncoder) encoder;
  }

  @Override
  public void onFailure(Throwable error) {
    CameraUtils.warn("Recorder", "VideoEncoder Setup error: " + error);
    ((SurfaceRequestHandler) target).recorder.setupError = error;
  }
}
