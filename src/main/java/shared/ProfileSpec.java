package shared;

/** An encoder profile the device supports, with its bitrate. */
public class ProfileSpec {
  public final String mimeType;
  public final int profile;
  public final int bitrate;

  public ProfileSpec(String mimeType, int profile, int bitrate) {
    this.mimeType = mimeType;
    this.profile = profile;
    this.bitrate = bitrate;
  }
}
