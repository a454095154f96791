/*
 * The mime type EncoderResolver picked, with a matching profile or null.
 */
package config;

import shared.ProfileSpec;

public class EncoderChoice {
  public final String mimeType;
  public final ProfileSpec profile;

  public EncoderChoice(String mimeType, ProfileSpec profile) {
    this.mimeType = mimeType;
    this.profile = profile;
  }
}
