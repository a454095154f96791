package messaging;

/** A message codec (w6.n_2). */
public interface Codec extends w6.n_2 {
}
