/*
 * Parses the XML input read for a Uri into an object and may throw IOException.
 */
package loading;

import android.net.Uri;

import datasource.XmlSource;

import java.io.IOException;

public interface ResourceHolder {
    Object parse(Uri uri, XmlSource input) throws IOException;
}
