/*
 * run acts only for kind 3, where it releases the owner's stream; any other kind does nothing.
 */
package audio;

import recorder.AudioStreamOwner;

public class AudioStreamTask implements Runnable {
  public final AudioStreamOwner owner;
  public final int kind;

  public AudioStreamTask(AudioStreamOwner owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 3) owner.stream.release();
  }
}
