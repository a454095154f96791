/*
 * Holds an image reader that its owner releases by calling close.
 */
package core;

public interface ImageReaderHolder {
    void close();
}
