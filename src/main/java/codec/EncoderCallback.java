/*
 * Encoder listener that also receives output config updates and encoded data.
 */
package codec;

import results.TaggedValue;

public interface EncoderCallback extends encoder.EncoderListener {
  void onOutputConfigUpdate(TaggedValue config);

  void onEncodedData(EncodedData data);
}
