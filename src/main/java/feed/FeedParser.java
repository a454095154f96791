/*
 * Builds a Feed tree from pull-parser events with a stack of open elements. Each start tag becomes
 * a child of the top element, text is appended to the top element, and each end tag pops its
 * element and trims its text.
 */
package feed;

import java.io.IOException;
import java.util.ArrayDeque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeedParser {
    private final String baseUri;

    public FeedParser(String baseUri) {
        this.baseUri = baseUri;
    }

    // Reads the whole document into a tree of Feed elements and returns the root.
    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Feed root = null;
        ArrayDeque<Feed> open = new ArrayDeque<>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Feed element = new Feed(baseUri, parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // An element opened while the stack is empty becomes the root.
                if (open.isEmpty()) root = element; else open.peek().children.add(element);
                open.push(element);
            } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                // Text that arrives in several events, for example split by a child element, is
                // concatenated onto the parent.
                open.peek().text += parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                Feed closed = open.pop();
                // Trimming waits until the element closes and all its pieces are in. For example,
                // "\n a \n" becomes "a".
                closed.text = closed.text.trim();
            }
        }
        // A document with no element at all is rejected instead of returning null.
        if (root == null) throw new XmlPullParserException("No root element", parser, null);
        return root;
    }
}
