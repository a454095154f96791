package bridge;

import core.SurfaceRequestData;
import encoder.MediaEncoder;
import encoder.SurfaceEncoderInput;
import encoder.VideoConfig;
import m1.i_2;
import m1.j_2;
import video.EncoderSession;

/** Configures a session for a request: makes the encoder, hands its surface over, completes with it. */
public class EncoderSessionResolver implements j_2 {
  final EncoderSession session;
  final SurfaceRequestData request;
  final VideoConfig config;

  public EncoderSessionResolver(EncoderSession session, SurfaceRequestData request, VideoConfig config) {
    this.session = session;
    this.request = request;
    this.config = config;
  }

  @Override
  public Object A(i_2 completer) throws Exception {
    MediaEncoder encoder = session.factory.create(config);
    request.surfaceCompletion.future.set(((SurfaceEncoderInput) encoder.input).surface);
    completer.set(encoder);
    return "ConfigureFuture " + session;
  }
}
