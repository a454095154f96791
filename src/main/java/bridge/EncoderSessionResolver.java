/*
 * attachCompleter builds the encoder from the session's factory and config, then publishes the
 * encoder input's surface to the request's surface future. It then completes the completer with
 * the encoder and returns a label naming the session.
 */
package bridge;

import core.SurfaceRequestData;
import encoder.MediaEncoder;
import encoder.SurfaceEncoderInput;
import encoder.VideoConfig;
import futures.FutureCompleter;
import m1.Resolver;
import video.EncoderSession;

/** Configures a session for a request: makes the encoder, hands its surface over, completes with it. */
public class EncoderSessionResolver implements Resolver {
  final EncoderSession session;
  final SurfaceRequestData request;
  final VideoConfig config;

  public EncoderSessionResolver(EncoderSession session, SurfaceRequestData request, VideoConfig config) {
    this.session = session;
    this.request = request;
    this.config = config;
  }

  @Override
  public Object attachCompleter(FutureCompleter completer) throws Exception {
    MediaEncoder encoder = session.factory.create(config);
    // This assumes the input is a SurfaceEncoderInput; otherwise the ClassCastException propagates
    // before completer is set.
    request.surfaceCompletion.future.set(((SurfaceEncoderInput) encoder.input).surface);
    completer.set(encoder);
    return "ConfigureFuture " + session;
  }
}
