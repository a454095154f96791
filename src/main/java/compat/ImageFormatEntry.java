/*
 * Pairs platform ImageFormat ids with readable names in a fixed table, so code can print a format
 * name instead of a bare integer id.
 */
package compat;

import android.graphics.ImageFormat;
import java.util.List;

/** A known image format: its id and name. */
public class ImageFormatEntry {
    /**
     * List.of makes the table unmodifiable and keeps this order; an id not listed here has no
     * entry and no name.
     */
    public static final List<ImageFormatEntry> ENTRIES = List.of(
            new ImageFormatEntry(ImageFormat.PRIVATE, "PRIVATE"),
            new ImageFormatEntry(ImageFormat.YUV_420_888, "YUV_420_888"),
            new ImageFormatEntry(ImageFormat.JPEG, "JPEG"),
            new ImageFormatEntry(ImageFormat.JPEG_R, "JPEG_R"),
            new ImageFormatEntry(ImageFormat.RAW_SENSOR, "RAW_SENSOR"),
            new ImageFormatEntry(ImageFormat.RAW10, "RAW10"),
            new ImageFormatEntry(ImageFormat.DEPTH16, "DEPTH16"),
            new ImageFormatEntry(ImageFormat.HEIC, "HEIC"));
    public final int id;
    public final String name;

    public ImageFormatEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
