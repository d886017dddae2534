/*
 * Turns the binder that RemoteServiceBinder obtains into an IDeviceIdService proxy and returns the
 * OAID it reports.
 */
package cn.zalretro.adsuyi.oaid.connection;

import adsuyi.com.samsung.android.deviceidservice.IDeviceIdService;

import android.os.IBinder;

import cn.zalretro.adsuyi.oaid.OaidException;

class ServiceCallback implements RemoteServiceBinder.BinderParser {

    final OaidConnector connector;

    ServiceCallback(OaidConnector connector) {
        this.connector = connector;
    }

    @Override
    public String parse(IBinder binder) {
        // asInterface returns null for a null binder, which the check below turns into an
        // OaidException.
        IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
        if (service == null) {
            throw new OaidException("IDeviceIdService is null");
        }
        return service.getOAID();
    }
}
