/*
 * An empty type for encoded output passed to onEncodedData callbacks.
 */
package codec;

public class EncodedData {}
