// Stand-in for androidx.profileinstaller's install receiver; not the library's code.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.support.Dispatcher;
import app.support.ProfileInstallerCore;

// Installs on request; the Dispatcher over this receiver sets the broadcast's result code.
public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProfileInstallerCore.install(context, new Dispatcher(0, this),
                ProfileInstallerCore.DEFAULT_OPTIONS, true);
    }
}
