package messaging;

/** A message codec (w6.MessageCodec). */
public interface Codec extends w6.MessageCodec {
}
