/*
 * Splits an RTP-Info value at commas and matches each trimmed entry against one regex, building an
 * immutable list of URI, sequence number and RTP timestamp.
 */
package rtsp;

import android.net.Uri;
import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedMessageException;

/**
 * Parses an RTP-Info header: per track url=U, seq=N and rtptime=T in any order, a relative U taken against
 * the session URI.
 */
public final class RtpInfoParser {
    /**
     * Each lookahead scans from the entry start, so fields may come in any order; a seq over 5
     * digits or an rtptime over 10 makes the match fail, which keeps the parses within int and
     * long.
     */
    private static final Pattern ENTRY = Pattern.compile(
        "(?=(?:.*;)?url=([^;]+))(?=(?:.*;)?seq=(\\d{1,5})(?:;|$))(?=(?:.*;)?rtptime=(\\d{1,10})(?:;|$)).*");

    public static final class Entry {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTimestamp;

        Entry(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }

    public static ArrayFrozenList parse(Uri session, String value) throws MalformedMessageException {
        FrozenListBuilder<Entry> out = new FrozenListBuilder<>(4);
        // An empty value still yields one empty entry, which fails the match and throws.
        for (String entry : value.split(",")) {
            Matcher m = ENTRY.matcher(entry.trim());
            if (!m.matches()) throw MalformedMessageException.create("Bad RTP-Info: " + entry, null);
            Uri u = Uri.parse(m.group(1));
            // No scheme means a relative URL: "url=trackID=1" becomes the session URI with
            // trackID=1 appended as a path segment.
            if (u.getScheme() == null) u = Uri.withAppendedPath(session, m.group(1));
            out.add(new Entry(u, Integer.parseInt(m.group(2)), Long.parseLong(m.group(3))));
        }
        return out.build();
    }
}
