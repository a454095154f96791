/*
 * Applies a boolean flag change to one of three targets chosen by kind: a recorder's
 * audio-silenced status, an audio source's stream-silenced flag or a player's skip-silence
 * setting. Each branch takes its real object from the wrapper passed as target. The recorder and
 * player branches act only when the flag actually changes, by updating status or notifying
 * listeners. The audio source branch always stores the flag and notifies only while the source's
 * stored state is 2.
 */
package recorder;

import audio.AudioEventDispatcher;

import camera.util.CameraUtils;


import player.ListenerEvent;
import player.PlayerComponentListener;
import player.PlayerImpl;

import tasks.MultiCallback;

import video.VideoRecorder;

public final class MuteTask implements Runnable {
  public final int kind;
  public final Object target;
  public final boolean muted;

  public MuteTask(Object target, boolean muted, int kind) {
    this.kind = kind;
    this.target = target;
    this.muted = muted;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    boolean muted = this.muted;
    Object target = this.target;
    switch (kind) {
      case 0x00: {
        VideoRecorder recorder = (VideoRecorder) ((MultiCallback) target).target;

        if (recorder.audioSourceSilenced != muted) {
          recorder.audioSourceSilenced = muted;
          recorder.updateStatus(true);
        } else {
          CameraUtils.warn("Recorder", "Audio source silenced transitions to the same state " + muted);
        }
        break;
      }
      case 0x01: {
        AudioSource audioSource = ((ReleaseCallback) target).source;
        audioSource.streamSilenced = muted;

        if (audioSource.state == 0x02) {
          audioSource.notifySilenced();
        }
        break;
      }
      default: {
        PlayerComponentListener listener = ((AudioEventDispatcher) target).listener;
        PlayerImpl player = listener.player;

        // Event 23 reports the new skip-silence flag to the player's listeners.
        if (player.skipSilenceEnabled != muted) {
          player.skipSilenceEnabled = muted;
          player.listeners.sendEvent(23, new ListenerEvent(2, muted));
        }
      }
    }
  }
}
