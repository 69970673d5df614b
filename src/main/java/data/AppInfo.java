/*
 * Describes one listed app by package name. Its hidden state is read once at construction, and its
 * launch intent is looked up on each call.
 */
package data;

import android.content.Intent;

import app.async.DeviceOwnerHelper;

import appcontext.ContextHolder;

public final class AppInfo {
    public final String packageName;
    /**
     * Frozen now, as the device policy manager says; false unless this app is device owner.
     */
    public final boolean hidden;

    public AppInfo(String packageName) {
        this.packageName = packageName;
        this.hidden = DeviceOwnerHelper.isDeviceOwner() && DeviceOwnerHelper.devicePolicyManager.isApplicationHidden(DeviceOwnerHelper.adminComponent, packageName);
    }

    public Intent getLaunchIntent() {
        // Null when the package has no launcher activity or the package manager cannot see it.
        return ContextHolder.get().getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
