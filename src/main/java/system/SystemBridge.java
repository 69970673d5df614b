/*
 * Gets the device owner host's remote service through that host's content provider and caches it
 * in DeviceUtils.service. It also reads a Reader to its end.
 */
package system;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.AppHelpers;

import binder.BinderDeathListener;

import device.DeviceUtils;

import java.io.IOException;
import java.io.Reader;

import remote.RemoteService;
import remote.RemoteServiceProxy;

public abstract class SystemBridge {
    /**
     * Content provider of the device owner host app that hands out its service binder.
     */
    public static final String HOST_AUTHORITY = "device.owner.host.server";
    public static final Context context = AppHelpers.appContext();

    /**
     * The cached service, or the host's binder fetched now, watched for death and cached.
     */
    public static RemoteService getRemoteService() throws RemoteException {
        // The volatile field is read once into a local, so a concurrent clear cannot leave the
        // check passing and the return null.
        RemoteService service = DeviceUtils.service;
        if (service != null) {
            return service;
        }
        // The provider's call returns a Bundle holding the binder under the key binder; the
        // argument and extras are null.
        Bundle result = context.getContentResolver().call(Uri.parse("content://" + HOST_AUTHORITY), "get_binder", null, null);
        IBinder binder = result.getBinder("binder");
        // The death link is set before caching, so the listener can clear the cache if the binder
        // dies.
        binder.linkToDeath(new BinderDeathListener(binder), 0);
        service = new RemoteServiceProxy(binder);
        DeviceUtils.service = service;
        return service;
    }

    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        // read returns -1 only at end of stream; a count of 0 adds nothing, and the loop
        // continues.
        while ((count = reader.read(buffer)) >= 0) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
