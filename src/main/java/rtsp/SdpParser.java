package rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import media.MalformedMessageException;

/**
 * Parses a session description into its session section (index 0) and one section per "m=" line.
 * A section maps each field letter to its value, and each "a=" attribute to its value.
 */
public final class SdpParser {
    public static List<LinkedHashMap<String, String>> parse(String sdp) throws MalformedMessageException {
        ArrayList<LinkedHashMap<String, String>> out = new ArrayList<>();
        LinkedHashMap<String, String> section = new LinkedHashMap<>();
        out.add(section);
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw MalformedMessageException.create("Bad SDP line: " + line, null);
            String key = line.substring(0, 1), value = line.substring(2);
            if (key.equals("m")) out.add(section = new LinkedHashMap<>());
            if (key.equals("a")) {
                int i = value.indexOf(':');
                key = i < 0 ? value : value.substring(0, i);
                value = i < 0 ? "" : value.substring(i + 1);
            }
            section.put(key, value);
        }
        if (!"0".equals(out.get(0).get("v"))) throw MalformedMessageException.create("SDP must start with v=0", null);
        return out;
    }
}
