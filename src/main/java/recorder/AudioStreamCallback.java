/*
 * Watches recording-configuration changes and, for this stream's own session, posts a MuteTask of
 * kind 1 through the stream's executor whenever client silencing differs from the last value it
 * posted.
 */
package recorder;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import java.util.List;

/** Posts MuteTask 1 to the stream's callback when its recording's client silencing changes (API 29+). */
public class AudioStreamCallback extends AudioManager.AudioRecordingCallback {
  final AudioStream stream;
  Boolean silenced;

  public AudioStreamCallback(AudioStream stream) {
    this.stream = stream;
  }

  @Override
  public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
    for (AudioRecordingConfiguration c : configs) {
      // Only the config whose client session id matches this stream's record counts; the method
      // returns after that one.
      if (c.getClientAudioSessionId() != stream.audioRecord.getAudioSessionId()) continue;
      Boolean s = c.isClientSilenced();
      // silenced starts null, so the first report posts; while no callback is set the value isn't
      // stored, so a later change still posts.
      if (!s.equals(silenced) && stream.callback != null) {
        silenced = s;
        stream.callbackExecutor.execute(new MuteTask(stream.callback, s, 1));
      }
      return;
    }
  }
}
