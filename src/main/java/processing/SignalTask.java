/*
 * A Runnable whose behavior depends on kind: only kind 2 opens the signal, and any other kind does
 * nothing when run.
 */
package processing;

import mediautil.Signal;

public class SignalTask implements Runnable {
  public final int kind;
  public final Signal signal;

  public SignalTask(int kind, Signal signal) {
    this.kind = kind;
    this.signal = signal;
  }

  @Override
  public void run() {
    if (kind == 2) signal.open();
  }
}
