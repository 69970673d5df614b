/*
 * Obtains the DevicePolicyManager once, at class load. It also makes sure this app holds the
 * package-access delegation scope by reading its delegated scopes from SystemBridge's remote
 * service and setting that scope when it is missing. RemoteExceptions from the read or the write
 * are rethrown as unchecked exceptions.
 */
package app.async;

import android.app.admin.DevicePolicyManager;
import android.os.RemoteException;

import app.AppHelpers;

import arrays.ArrayHelper;

import checks.NullChecks;

import compat.ContextHelper;

import system.SystemBridge;

public abstract class DeviceAdminHelper {
    public static final DevicePolicyManager devicePolicyManager;

    static {
        DevicePolicyManager service = ContextHelper.getSystemService(AppHelpers.appContext(), DevicePolicyManager.class);
        NullChecks.checkNotNull(service);
        devicePolicyManager = service;
    }

    public static void ensurePackageAccessDelegation() {
        try {
            String[] delegatedScopes = SystemBridge.getRemoteService().getDelegatedScopes(SystemBridge.context.getPackageName());
            // A negative index means the scope is absent; when it is already present, nothing is
            // written.
            if (ArrayHelper.indexOf(delegatedScopes, DevicePolicyManager.DELEGATION_PACKAGE_ACCESS) < 0) {
                String[] scopes = {DevicePolicyManager.DELEGATION_PACKAGE_ACCESS};
                try {
                    SystemBridge.getRemoteService().setDelegatedScopes(SystemBridge.context.getPackageName(), scopes);
                } catch (RemoteException e) {
                    // This wrapper is not caught by the outer handler, which only sees
                    // RemoteException from the read.
                    throw new RuntimeException(e);
                }
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
