package m2;

import android.net.Uri;
import java.net.URI;

public final class UriUtil {
  // Resolves ref against base (RFC 3986), e.g. ("http://h/a/b.mpd", "s1.m4s") -> http://h/a/s1.m4s.
  public static Uri resolveToUri(String base, String ref) {
    String refs = ref == null ? "" : ref;
    URI r = URI.create(refs);
    if (base == null || r.isAbsolute()) return Uri.parse(refs);
    // java.net.URI drops the last path segment for "", "?query" and "#fragment"; RFC 3986 keeps it.
    if (refs.isEmpty() || refs.charAt(0) == '?' || refs.charAt(0) == '#') {
      String keep = base.indexOf('#') < 0 ? base : base.substring(0, base.indexOf('#'));
      if (refs.startsWith("?") && keep.indexOf('?') >= 0) keep = keep.substring(0, keep.indexOf('?'));
      return Uri.parse(keep + refs);
    }
    URI b = URI.create(base);
    if (b.getRawAuthority() != null && b.getRawPath().isEmpty()) b = URI.create(base + "/");
    return Uri.parse(b.resolve(r).toString());
  }
}
