// Stand-in for the obfuscated RTSP playback exception class; not the library's code.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
