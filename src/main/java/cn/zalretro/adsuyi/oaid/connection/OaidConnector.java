/*
 * Checks whether a device-ID service package is installed and, if it is, binds to that package's
 * DeviceIdService through RemoteServiceBinder. The caller's IGetter is passed along with a
 * ServiceCallback that turns the binder into an OAID string.
 */
package cn.zalretro.adsuyi.oaid.connection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.zalretro.adsuyi.oaid.IGetter;
import cn.zalretro.adsuyi.oaid.OaidLogger;
import cn.zalretro.adsuyi.oaid.OaidSource;

class OaidConnector implements OaidSource {

    private final Context context;

    public OaidConnector(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // A null context leaves no package manager to query, so support is reported as false.
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            return info != null;
        } catch (Exception e) {
            OaidLogger.log(e);
            return false;
        }
    }

    @Override
    public void requestOaid(IGetter getter) {
        // With no context or no receiver there is nothing to bind or report to, so the request is
        // dropped without a callback.
        if (context == null || getter == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        RemoteServiceBinder.bind(context, intent, getter, new ServiceCallback(this));
    }
}
