package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedMessageException;

/** An npt Range header; "now" starts at 0. */
public final class RtspRange {
    public static final RtspRange DEFAULT = new RtspRange(0);
    private static final Pattern NPT = Pattern.compile("npt[:=]\\s*(now|\\d+(?:\\.\\d*)?)-(\\d+(?:\\.\\d*)?)?");
    public final long startTimeMs;

    private RtspRange(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public static RtspRange parse(String value) throws MalformedMessageException {
        Matcher m = NPT.matcher(value.trim());
        if (!m.matches()) throw MalformedMessageException.create("Bad Range header: " + value, null);
        String start = m.group(1);
        return new RtspRange(start.equals("now") ? 0 : (long) (Double.parseDouble(start) * 1000));
    }
}
