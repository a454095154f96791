/*
 * Static wrappers that register and unregister an AudioRecord's recording callback.
 */
package compat;

import android.media.AudioManager;
import android.media.AudioRecord;
import java.util.concurrent.Executor;

public final class AudioRecordCalls {
  /**
   * The callback is invoked on the given executor; these framework methods exist only from API 29
   * on.
   */
  public static void registerRecordingCallback(AudioRecord record, Executor executor, AudioManager.AudioRecordingCallback cb) {
    record.registerAudioRecordingCallback(executor, cb);
  }

  public static void unregisterRecordingCallback(AudioRecord record, AudioManager.AudioRecordingCallback cb) {
    // Unregistering needs the same callback object that was registered.
    record.unregisterAudioRecordingCallback(cb);
  }
}
