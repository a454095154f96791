package messaging;

/** A message codec (w6.MessageCodec). */
public interface ChannelCodec extends Codec {
}
