/*
 * A source of images that its owner shuts down with close.
 */
package core;

public interface ImageSource {
    void close();
}
