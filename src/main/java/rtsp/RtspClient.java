package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import collect.FrozenList;
import java.util.ArrayList;
import java.util.Map;
import messaging.RtspMessenger;

/** The state of one RTSP session: requests in flight, session id, tracks to set up, listeners. */
public final class RtspClient {
    public interface PlaybackListener {
        void onPlaybackStarted(long startUs, FrozenList rtpInfo);
    }

    public final RtspMessenger messageSender = new RtspMessenger(0, null, this);
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final SessionInfoListener sessionListener;
    public final PlaybackListener playbackListener;
    public final MessageWriter messageChannel;
    public final String userAgent;
    /** Track URIs still to SETUP, from the DESCRIBE response. */
    public final ArrayList<Uri> tracks = new ArrayList<>();
    public String transport = "RTP/AVP;unicast";
    public KeepAliveMonitor keepAliveMonitor;
    public Uri uri;
    public String sessionId;
    /** -1 closed, 0 init, 1 ready, 2 playing. */
    public int state;
    public long sessionTimeoutMs = 60_000;
    public long pendingSeekPosition = -9223372036854775807L;
    public Credentials credentials;
    public boolean authRetried;
    public AuthenticationInfo authenticationInfo;

    public RtspClient(Uri uri, String userAgent, MessageWriter channel, SessionInfoListener sessionListener,
            PlaybackListener playbackListener) {
        this.uri = uri;
        this.userAgent = userAgent;
        this.messageChannel = channel;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.credentials = RtspMessageUtil.parseCredentials(uri);
    }

    /** SETUP for the next track, or PLAY from the start once every track is set up. */
    public void continueSetup() {
        if (!tracks.isEmpty()) {
            messageSender.send(messageSender.buildRequest(10, sessionId, Map.of("Transport", transport), tracks.remove(0)));
        } else {
            messageSender.send(messageSender.buildRequest(6, sessionId, Map.of("Range", "npt=0.000-"), uri));
        }
    }

    public static void dispatchError(RtspClient client, Throwable error) {
        client.sessionListener.onSessionError(error.getMessage(), error);
    }
}
