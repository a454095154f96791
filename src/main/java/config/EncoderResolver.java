package config;

import core.DynamicRangeInfo;
import java.util.List;
import shared.ProfileSpec;
import video.RecordingSpec;

public final class EncoderResolver {
  /** HEVC above 8 bits, else AVC; with the first supported profile of that type, if any. */
  public static EncoderChoice resolve(List<ProfileSpec> capabilities, DynamicRangeInfo range, RecordingSpec spec) {
    String mime = range.bitDepth > 8 ? "video/hevc" : "video/avc";
    for (ProfileSpec p : capabilities) if (p.mimeType.equals(mime)) return new EncoderChoice(mime, p);
    return new EncoderChoice(mime, null);
  }
}
