/*
 * A callback that receives each captured ImageFrame it is given.
 */
package consumers;

import capture.ImageFrame;

public interface ImageConsumer {
    void accept(ImageFrame frame);
}
