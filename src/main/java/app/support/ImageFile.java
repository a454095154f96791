package app.support;

/** The result of an image saved to a file. */
public class ImageFile {
}
