/*
 * A Runnable that calls the listener's onEncodeStop when kind is 1; any other kind does nothing.
 */
package encoder;

public class EncoderTask implements Runnable {
  public final EncoderListener listener;
  public final int kind;

  public EncoderTask(EncoderListener listener, int kind) {
    this.listener = listener;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 1) listener.onEncodeStop();
  }
}
