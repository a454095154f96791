package feed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// One parsed element: name, attributes, child elements in document order and its text, trimmed.
public class Feed {
    public final String baseUri;
    public final String name;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<Feed> children = new ArrayList<>();
    public String text = "";

    public Feed(String baseUri, String name) {
        this.baseUri = baseUri;
        this.name = name;
    }
}
