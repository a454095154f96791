package recorder;

import core.EnumOrdinals;
import errors.Errors;

/**
 * Runs one audio source operation chosen by kind: 0 starts the source, and any other value applies
 * the muted flag.
 */
public final class AudioSourceTask implements Runnable {
  public final int kind;
  public final boolean muted;
  public final AudioSource source;

  public AudioSourceTask(AudioSource source, boolean muted, int kind) {
    this.kind = kind;
    this.source = source;
    this.muted = muted;
  }

  @Override
  public final void run() {
    int state;
    switch (kind) {
      case 0:
        // Start: only a configured source can be started.
        AudioSource audioSource = source;
        state = EnumOrdinals.ordinal(audioSource.state);
        if (state == 0) {

          audioSource.notifiedSilence.set(null);
          audioSource.notifiedLevel.set(false);
          // States are stored as ordinal + 1: 2 is started (see AudioSource).
          audioSource.setState(2);
          // Kind 0x01 takes the default branch, so this queues applying the muted flag on the
          // source's executor after the start.
          audioSource.executor.execute(new AudioSourceTask(audioSource, muted, 0x01));
          audioSource.updateSendingAudio();
        } else if (state == 2) {
          Errors.illegalState("AudioSource is released");
        }
        return;

      default:
        // Mute: allowed while configured or started.
        audioSource = source;
        state = EnumOrdinals.ordinal(audioSource.state);
        if (state == 0 || state == 1) {
          if (audioSource.muted != muted) {
            audioSource.muted = muted;
            // The stored state, not the ordinal: 2 is started.
            if (audioSource.state == 2) {
              audioSource.notifySilenced();
            }
          }

          return;
        }

        // Ordinal 2 throws; any other ordinal is ignored.
        if (state != 2) {
          return;
        }

        Errors.illegalState("AudioSource is released");
    }
  }
}
