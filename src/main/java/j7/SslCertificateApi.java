/*
 * Reads certificate fields for a channel and turns the validity dates into epoch milliseconds.
 */
package j7;

import android.net.http.SslCertificate;

/** SslCertificate API over android.net.http.SslCertificate. */
public class SslCertificateApi {
    public c1.ProxyApiRegistrar registrar;

    public Object getIssuedBy(SslCertificate certificate) {
        return certificate.getIssuedBy();
    }

    public Object getIssuedTo(SslCertificate certificate) {
        return certificate.getIssuedTo();
    }

    public Long getValidNotAfterMsSinceEpoch(SslCertificate certificate) {
        // A missing date gives null instead of throwing. For example, a Date 1000 ms after the
        // epoch gives 1000L.
        return certificate.getValidNotAfterDate() == null ? null : certificate.getValidNotAfterDate().getTime();
    }

    public Long getValidNotBeforeMsSinceEpoch(SslCertificate certificate) {
        // Same null handling as the not-after date, applied to the start of validity.
        return certificate.getValidNotBeforeDate() == null ? null : certificate.getValidNotBeforeDate().getTime();
    }

    public Object getX509Certificate(SslCertificate certificate) {
        return certificate.getX509Certificate();
    }
}
