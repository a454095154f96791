/*
 * Base class that keeps a fixed reference to one AudioStream.
 */
package recorder;

public class AudioStreamWrapper {
  public final AudioStream stream;

  public AudioStreamWrapper(AudioStream stream) {
    this.stream = stream;
  }
}
