/*
 * RTSP text helpers: status and request-line regexes, conversion between 1-based method codes and
 * method names, and parsers that turn Public, Session and WWW-Authenticate headers and URI
 * user-info into values, throwing MalformedMessageException when a Session or WWW-Authenticate
 * value cannot be parsed.
 */
package rtsp;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.MalformedMessageException;

/** RTSP message patterns, method codes and header parsers. */
public final class RtspMessageUtil {
    /**
     * "RTSP/1.0 200 OK" gives group 1 "200"; the reason phrase is optional.
     */
    public static final Pattern STATUS_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d{3})(?: .*)?");
    public static final Pattern REQUEST_PATTERN = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    public static final String LINE_SEPARATOR = "\r\n";
    /** Method code n is METHODS[n - 1]. */
    private static final List<String> METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS",
        "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    /**
     * The id allows word characters and $-_.+, with an optional ";timeout=" of up to 9 digits, so
     * the seconds times 1000 stays within a long.
     */
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d{1,9}))?");
    /**
     * Matches key=value with optional quotes; the value stops at the first quote or comma.
     */
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");

    public static String methodName(int method) {
        // Codes outside 1..12 make the list lookup throw IndexOutOfBoundsException.
        return METHODS.get(method - 1);
    }

    public static int parseMethod(String name) {
        // The lookup is case-sensitive, so "options" is unknown and throws.
        int i = METHODS.indexOf(name);
        if (i < 0) throw new IllegalArgumentException("Unknown RTSP method: " + name);
        return i + 1;
    }

    /** The method codes a Public header lists; unknown names are skipped and null gives none. */
    public static List<Integer> parsePublicHeader(String value) {
        ArrayList<Integer> out = new ArrayList<>();
        if (value == null) return out;
        // "OPTIONS, DESCRIBE, FOO" yields [4, 2]: FOO is dropped, while order and duplicates are
        // kept.
        for (String m : value.split(",\\s?")) {
            int i = METHODS.indexOf(m.trim());
            if (i >= 0) out.add(i + 1);
        }
        return out;
    }

    /** "id;timeout=N" with N in seconds; the timeout defaults to 60 s. */
    public static SessionHeader parseSessionHeader(String value) throws MalformedMessageException {
        Matcher m = SESSION.matcher(value);
        if (!m.matches()) throw MalformedMessageException.create("Bad Session header: " + value, null);
        String t = m.group(2);
        // "abc;timeout=30" gives id abc and 30000 ms.
        return new SessionHeader(m.group(1), t == null ? 60_000 : Long.parseLong(t) * 1000);
    }

    /** A WWW-Authenticate challenge: Basic is scheme 1, Digest scheme 2. */
    public static AuthenticationInfo parseAuthenticationInfo(String value) throws MalformedMessageException {
        int sp = value.indexOf(' ');
        String scheme = sp < 0 ? value : value.substring(0, sp);
        HashMap<String, String> p = new HashMap<>();
        // Parameters come from the text after the first space; keys are lower-cased, and a
        // repeated key keeps its last value.
        for (Matcher m = PARAM.matcher(sp < 0 ? "" : value.substring(sp)); m.find(); ) p.put(m.group(1).toLowerCase(), m.group(2));
        // Basic needs a realm, and Digest needs realm and nonce; any other scheme, or a missing
        // parameter, throws.
        if (scheme.equalsIgnoreCase("Basic") && p.containsKey("realm")) return new AuthenticationInfo(1, p.get("realm"), null, null);
        if (scheme.equalsIgnoreCase("Digest") && p.containsKey("realm") && p.containsKey("nonce")) {
            return new AuthenticationInfo(2, p.get("realm"), p.get("nonce"), p.get("opaque"));
        }
        throw MalformedMessageException.create("Bad WWW-Authenticate header: " + value, null);
    }

    /** The user-info of the URI as credentials, or null without one. */
    public static Credentials parseCredentials(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null) return null;
        int i = info.indexOf(':');
        // Splits at the first colon: "u" gives password "", and "u:a:b" gives password "a:b".
        return i < 0 ? new Credentials(info, "") : new Credentials(info.substring(0, i), info.substring(i + 1));
    }
}
