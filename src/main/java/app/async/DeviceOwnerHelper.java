/*
 * Builds three values once, at class load: the DevicePolicyManager, the admin ComponentName for
 * DeviceAdminReceiver, and an adb command that sets that component as device owner. It also
 * reports whether this app currently holds device owner.
 */
package app.async;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import app.AppHelpers;

import checks.NullChecks;

import com.jalnetix.hail.receiver.DeviceAdminReceiver;

import compat.ContextHelper;

public abstract class DeviceOwnerHelper {
    public static final ComponentName adminComponent;
    public static final String adbCommand;
    public static final DevicePolicyManager devicePolicyManager;

    static {
        DevicePolicyManager service = ContextHelper.getSystemService(AppHelpers.appContext(), DevicePolicyManager.class);
        NullChecks.checkNotNull(service);
        devicePolicyManager = service;
        adminComponent = new ComponentName(AppHelpers.appContext(), DeviceAdminReceiver.class);
        // flattenToShortString gives the package/class form that the dpm command expects for the
        // admin component.
        adbCommand = "adb shell dpm set-device-owner " + adminComponent.flattenToShortString();
    }

    public static boolean isDeviceOwner() {
        // Both conditions must hold: this package is the device owner, and its admin component is
        // active.
        return devicePolicyManager.isDeviceOwnerApp(AppHelpers.appContext().getPackageName()) && devicePolicyManager.isAdminActive(adminComponent);
    }
}
