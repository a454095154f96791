package handlers;

import android.net.Uri;
import androidx.datastore.preferences.protobuf.RtspPlaybackException;
import java.util.List;
import java.util.Map;
import rtsp.RtspClient;
import rtsp.RtspHeaders;

/** Kind 4 holds a DESCRIBE response (headers, session description); other kinds handle a client's messages. */
public final class ResponseHandler {
    public final Object client;
    public final Object headers;
    public final Object description;

    public ResponseHandler(int kind, Object first, Object second) {
        client = kind == 4 ? null : first;
        headers = kind == 4 ? first : null;
        description = second;
    }

    /** Queues a SETUP for each media section's control URI (against Content-Base) and starts setup. */
    public void onDescribeResponse(ResponseHandler response) {
        RtspClient c = (RtspClient) client;
        String base = ((RtspHeaders) response.headers).get("Content-Base");
        if (base == null) base = c.uri.toString();
        List<Map<String, String>> sections = (List<Map<String, String>>) response.description;
        for (int i = 1; i < sections.size(); i++) {
            String ctl = sections.get(i).get("control");
            if (ctl == null || ctl.equals("*")) ctl = base;
            else if (!ctl.contains("://")) ctl = base.endsWith("/") ? base + ctl : base + "/" + ctl;
            c.tracks.add(Uri.parse(ctl));
        }
        if (c.tracks.isEmpty()) RtspClient.dispatchError(c, new RtspPlaybackException("No playable track."));
        else c.continueSetup();
    }

    /** The PAUSE was acknowledged: the session is ready again. */
    public void onAcknowledged() {
        ((RtspClient) client).state = 1;
    }
}
