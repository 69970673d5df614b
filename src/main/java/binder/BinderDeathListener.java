package binder;

import device.DeviceUtils;

import remote.RemoteService;

import android.os.IBinder;

/**
 * Listens on one binder and clears DeviceUtils.service only while that binder is still the cached
 * one.
 */
public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final IBinder binder;

    public BinderDeathListener(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void binderDied() {
        // Forget the cached service only if it is the binder that died
        RemoteService service = DeviceUtils.service;
        if (service != null && service.asBinder() == binder) {
            DeviceUtils.service = null;
        }
    }
}
