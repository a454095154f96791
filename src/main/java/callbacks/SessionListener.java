package callbacks;

import async.FutureListener;
import camera.util.CameraUtils;
import encoder.MediaEncoder;
import video.EncoderSession;

/** Kind 24: keeps the configured encoder; on failure the session is pending release and ready for it. */
public class SessionListener implements FutureListener {
  public final EncoderSession session;

  public SessionListener(int kind, EncoderSession session) {
    this.session = session;
  }

  @Override
  public void onSuccess(Object encoder) {
    session.encoder = (MediaEncoder) encoder;
  }

  @Override
  public void onFailure(Throwable error) {
    CameraUtils.warn("VideoEncoderSession", "VideoEncoder configuration failed: " + error);
    session.state = 3;
    session.readyToReleaseCompleter.set(null);
  }
}
