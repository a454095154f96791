/*
 * Sends each channel message to the SslCertificateApi getter chosen by the index fixed at
 * construction, taking the certificate from the first argument.
 */
package j7;

import android.net.http.SslCertificate;

import java.util.List;
import java.util.function.Consumer;

/** SslCertificate channel handler; index 0..4 as in CameraUtils.setUpSslCertificateApi. */
public class SslCertificateHandler extends b7.BasicMessageChannel.Handler {
    private final SslCertificateApi api;

    public SslCertificateHandler(SslCertificateApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args, Consumer<Object> reply) {
        SslCertificate certificate = (SslCertificate) args.get(0);
        // The index selects the getter: 0 issued-by, 1 issued-to, 2 not-after ms, 3 not-before ms,
        // 4 X509 certificate.
        switch (index) {
            case 0:
                return api.getIssuedBy(certificate);
            case 1:
                return api.getIssuedTo(certificate);
            case 2:
                return api.getValidNotAfterMsSinceEpoch(certificate);
            case 3:
                return api.getValidNotBeforeMsSinceEpoch(certificate);
            case 4:
                return api.getX509Certificate(certificate);
            default:
                // An index outside 0..4 fails only when a message arrives, not at construction.
                throw new IllegalArgumentException("No operation " + index);
        }
    }
}
