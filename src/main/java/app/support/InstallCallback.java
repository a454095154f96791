/*
 * Receives profile install result codes with diagnostic data, and a compressed-profile notice.
 */
package app.support;

public interface InstallCallback {

    public void onResult(int resultCode, Object diagnostic);

    public void onCompressedDiagnostic();
}
