/*
 * Parses an npt Range value into its start time in milliseconds, ignoring any end time; a value
 * that doesn't match throws MalformedMessageException.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedMessageException;

/** An npt Range header, in seconds or h:mm:ss, with an optional fraction; "now" starts at 0. */
public final class RtspRange {
    public static final RtspRange DEFAULT = new RtspRange(0);
    private static final String TIME = "(?:\\d+:\\d{1,2}:)?\\d+(?:\\.\\d*)?";
    /**
     * Accepts "npt:" or "npt=", optionally followed by spaces, and the end time after "-" may be
     * absent.
     */
    private static final Pattern NPT = Pattern.compile("npt[:=]\\s*(now|" + TIME + ")-(" + TIME + ")?");
    public final long startTimeMs;

    private RtspRange(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public static RtspRange parse(String value) throws MalformedMessageException {
        Matcher m = NPT.matcher(value.trim());
        if (!m.matches()) throw MalformedMessageException.create("Bad Range header: " + value, null);
        String start = m.group(1);
        double seconds = 0;
        // Each colon part multiplies the running total by 60: "1:02:03.5" gives 3723.5 s, which
        // truncates to 3723500 ms.
        if (!start.equals("now")) for (String part : start.split(":")) seconds = seconds * 60 + Double.parseDouble(part);
        return new RtspRange((long) (seconds * 1000));
    }
}
