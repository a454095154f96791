/*
 * An empty type for a captured frame handed to image consumers.
 */
package capture;

public class ImageFrame {
}
