package imagewriter;

import android.media.ImageWriter;

/** The caller's handle to a reprocessing writer and its input index. */
public class ImageReleaseListener implements ImageWriter.OnImageReleasedListener {
    public final ImageWriter writer;
    public final int index;

    public ImageReleaseListener(ImageWriter writer, int index) {
        this.writer = writer;
        this.index = index;
    }

    @Override
    public void onImageReleased(ImageWriter writer) {
        // The writer frees the slot itself; nothing else waits on it.
    }
}
