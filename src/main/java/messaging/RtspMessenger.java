package messaging;

import android.net.Uri;
import app.support.Dispatcher;
import collect.FrozenListBuilder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspHeaders;

/**
 * An RTSP message: a request (number = method, payload = Uri), a response (number = status, payload =
 * body), or a client's sender (payload = the client, number = the next CSeq).
 */
public final class RtspMessenger {
    private static final List<String> OWN = List.of("CSeq", "User-Agent", "Session", "Authorization");
    public int number;
    public final RtspHeaders headers;
    public final Object payload;
    private RtspMessenger last;

    public RtspMessenger(int number, RtspHeaders headers, Object payload) {
        this.number = number;
        this.headers = headers;
        this.payload = payload;
    }

    /** A request with the next CSeq, the client's user agent, the session, any authorization and the extra headers. */
    public RtspMessenger buildRequest(int method, String sessionId, Map<String, String> extra, Uri uri) {
        RtspClient client = (RtspClient) payload;
        Dispatcher b = new Dispatcher(number++, client.userAgent, sessionId);
        if (client.authenticationInfo != null && client.credentials != null) {
            b.addHeader("Authorization", client.authenticationInfo.authorization(client.credentials, method, target(uri)));
        }
        for (Map.Entry<String, String> e : extra.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RtspMessenger(method, new RtspHeaders(b), uri);
    }

    /** Records the request as pending under its CSeq and writes it to the client's channel. */
    public void send(RtspMessenger request) {
        RtspClient client = (RtspClient) payload;
        RtspHeaders h = request.headers;
        client.pendingRequests.put(Integer.parseInt(h.get("CSeq")), new PendingRequest(request.number, h));
        FrozenListBuilder<String> lines = new FrozenListBuilder<>(8);
        lines.add(rtsp.RtspMessageUtil.methodName(request.number) + " " + target((Uri) request.payload) + " RTSP/1.0");
        for (String key : h.values.map.keySet()) {
            for (String v : h.values.get(key)) lines.add(key + ": " + v);
        }
        client.messageChannel.send(lines.add("").add("").build());
        last = request;
    }

    /** Sends the last request again with a new CSeq and the current authorization. */
    public void resend() {
        LinkedHashMap<String, String> extra = new LinkedHashMap<>();
        for (String key : last.headers.values.map.keySet()) {
            if (!OWN.contains(key)) extra.put(key, last.headers.get(key));
        }
        send(buildRequest(last.number, last.headers.get("Session"), extra, (Uri) last.payload));
    }

    /** The URI as sent: without user info. */
    private static String target(Uri uri) {
        if (uri.getUserInfo() == null) return uri.toString();
        return uri.buildUpon().encodedAuthority(uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")).build().toString();
    }
}
