package encoder;

import recorder.DispatchTask;

public interface EncoderListener {
  void onEncodeStop();

  void onEncodeError(EncodeError error);

  /** Code 1 for a codec exception, 0 for any other error. */
  default void report(int code, String message, Throwable cause) {
    new DispatchTask(this, code, message, cause).run();
  }
}
