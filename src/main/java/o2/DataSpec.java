/*
 * An immutable value whose constructor copies each argument into the final field of the same name.
 * It stores the body array and the header map as the references it is given.
 */
package o2;

import android.net.Uri;
import java.util.Map;

// Data spec: what to load and which byte range.
public final class DataSpec {
  public final Uri uri;
  public final int httpMethod;
  public final byte[] httpBody;
  public final Map httpRequestHeaders;
  /**
   * The byte window starts at position and runs for length bytes from there.
   */
  public final long position;
  public final long length;
  public final String key;
  public final int flags;

  public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length,
      String key, int flags) {
    this.uri = uri;
    this.httpMethod = httpMethod;
    this.httpBody = httpBody;
    this.httpRequestHeaders = httpRequestHeaders;
    this.position = position;
    this.length = length;
    this.key = key;
    this.flags = flags;
  }
}
