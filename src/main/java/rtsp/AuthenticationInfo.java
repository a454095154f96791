/*
 * Builds an Authorization header value from a parsed challenge: Basic sends user:password in
 * Base64, and every other scheme is answered as Digest from realm, nonce, method name and URI,
 * with opaque appended when the challenge had one.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A server's authentication challenge; scheme 1 is Basic, 2 Digest. */
public final class AuthenticationInfo {
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthenticationInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    /** The Authorization header value for a request. */
    public String authorization(Credentials c, int method, String uri) {
        if (scheme == 1) {
            byte[] raw = (c.username + ":" + c.password).getBytes(StandardCharsets.UTF_8);
            return "Basic " + Base64.encodeToString(raw, Base64.NO_WRAP);
        }
        // The response is md5(ha1:nonce:ha2), where ha1 hashes user:realm:password and ha2 hashes
        // method name:URI; method is an RtspMessageUtil code, so 4 hashes as OPTIONS.
        String ha1 = md5(c.username + ":" + realm + ":" + c.password);
        String ha2 = md5(RtspMessageUtil.methodName(method) + ":" + uri);
        String v = String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
            c.username, realm, nonce, uri, md5(ha1 + ":" + nonce + ":" + ha2));
        return opaque == null ? v : v + ", opaque=\"" + opaque + "\"";
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // whose first byte is 0x0a would otherwise print only 31.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
