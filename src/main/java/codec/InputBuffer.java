/*
 * An empty type for the input buffers EncoderImpl tracks in a set.
 */
package codec;

public class InputBuffer {}
