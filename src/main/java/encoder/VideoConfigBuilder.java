/*
 * build returns a shallow clone, so later edits to the builder do not reach it.
 */
package encoder;

public class VideoConfigBuilder extends VideoConfig {
  public VideoConfig build() {
    try {
      return (VideoConfig) clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
