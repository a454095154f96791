package compat;

import plugin.common.util.SqlQueryBase;

/** The image format of a camera stream. */
public class StreamFormat {
    public final int id;

    public StreamFormat(int id) {
        this.id = id;
    }

    /** For example "StreamFormat(PRIVATE)", or "StreamFormat(UNKNOWN-7)" for an unknown id. */
    public static String describe(int id) {
        ImageFormatEntry entry = SqlQueryBase.findById(id);
        return "StreamFormat(" + (entry != null ? entry.name : "UNKNOWN-" + id) + ")";
    }
}
