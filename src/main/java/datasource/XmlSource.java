package datasource;

import java.io.InputStream;

// A stream of XML bytes to parse.
public abstract class XmlSource extends InputStream {
}
