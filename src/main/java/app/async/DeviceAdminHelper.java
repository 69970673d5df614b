package app.async;

import android.app.admin.DevicePolicyManager;
import android.os.RemoteException;

import app.AppHelpers;

import arrays.ArrayHelper;

import checks.NullChecks;

import com.jalnetix.hail.HailApp;

import compat.ContextHelper;

import remote.RemoteService;
import remote.RemoteServiceProxy;

import system.SystemBridge;

public abstract class DeviceAdminHelper {
    public static final DevicePolicyManager devicePolicyManager;

    static {
        HailApp hailApp = HailApp.instance;
        // Resolved once at class load, so a missing DevicePolicyManager fails here instead of at
        // each call.
        Object service = ContextHelper.getSystemService(AppHelpers.appContext(), DevicePolicyManager.class);
        NullChecks.checkNotNull(service);
        devicePolicyManager = (DevicePolicyManager) service;
    }

    /**
     * Grants this package the package-access delegation only when absent, so repeated calls leave
     * the scope list alone.
     */
    public static void ensurePackageAccessDelegation() {
        try {
            String[] delegatedScopes = ((RemoteServiceProxy) SystemBridge.getRemoteService()).getDelegatedScopes(SystemBridge.context.getPackageName());
            if (ArrayHelper.indexOf(delegatedScopes, "delegation-package-access") < 0) {
                String[] strArr = {"delegation-package-access"};
                try {
                    RemoteService remoteService = SystemBridge.getRemoteService();
                    String packageName = SystemBridge.context.getPackageName();
                    ((RemoteServiceProxy) remoteService).setDelegatedScopes(packageName, strArr);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (RemoteException e2) {
            // Remote failures reach the caller as unchecked exceptions.
            throw new RuntimeException(e2);
        }
    }
}
