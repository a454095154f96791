package headers;

/** RTSP header names in their standard spelling. */
public final class HeaderNames {
    private static final String[] NAMES = {"Accept", "Allow", "Authorization", "Content-Base", "Content-Length",
        "Content-Type", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "Via",
        "WWW-Authenticate"};

    /** A known name in any letter case gives its standard spelling; any other name is kept. */
    public static String normalize(String name) {
        for (String n : NAMES) {
            if (n.equalsIgnoreCase(name)) return n;
        }
        return name;
    }
}
