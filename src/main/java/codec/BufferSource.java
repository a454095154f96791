/*
 * The non-video encoder input: an InputBufferProvider with nothing added.
 */
package codec;

public class BufferSource extends encoder.InputBufferProvider {}
