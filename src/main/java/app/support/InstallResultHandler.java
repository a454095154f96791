/*
 * Writes each install result and the compressed-profile notice to the debug log under the tag
 * ProfileInstaller; the constructor ignores kind.
 */
package app.support;

import android.util.Log;

// Kind 0: logs the outcome of the install run at start-up.
public final class InstallResultHandler implements InstallCallback {
    public InstallResultHandler(int kind) {
    }

    @Override
    public void onResult(int resultCode, Object diagnostic) {
        // The diagnostic becomes the logged stack trace only when it is a Throwable; any other
        // value is dropped.
        Log.d("ProfileInstaller", "Install result: " + resultCode,
                diagnostic instanceof Throwable ? (Throwable) diagnostic : null);
    }

    @Override
    public void onCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
