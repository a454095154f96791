package media;

import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterFactory {
    /** A writer of one image at a time in the given format (API 29+). */
    public static ImageWriter create(int format, Surface surface) {
        return ImageWriter.newInstance(surface, 1, format);
    }
}
