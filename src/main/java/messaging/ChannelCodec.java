package messaging;

/** A message codec (w6.n_2). */
public interface ChannelCodec extends Codec {
}
