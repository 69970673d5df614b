/*
 * Builds the simulated device that the other Robolectric tests start from. install registers a
 * package with the shadow package manager of HailApp.instance and can give it a launcher activity.
 * listApps writes the app list file that the app reads. makeDeviceOwner sets the admin component
 * of DeviceOwnerHelper as device owner. All three change state that lasts for the whole test, so
 * the order of calls within a test sets what the app sees.
 */
package com.jalnetix.hail;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.async.DeviceOwnerHelper;
import app.async.FileHelper;

import data.Settings;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the device the way a user's would be: installed apps, the app list, device owner.
 */
public final class Device {
    /**
     * Passing system sets FLAG_SYSTEM on the package. Passing launchable adds an activity named
     * packageName + ".Main" with a MAIN/LAUNCHER filter. Leaving launchable false gives a package
     * with no launcher entry, which the tests use for a non-launchable app.
     */
    public static void install(String packageName, boolean system, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(HailApp.instance.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(HailApp.instance.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(HailApp.instance.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Joins the names with "\n" and overwrites apps.txt under Settings.dataDir. With no arguments
     * it writes empty text, so setUp can start each test from an empty list. The directory is
     * created first because writeText is given only a path.
     */
    public static void listApps(String... packageNames) throws IOException {
        FileHelper.ensureDirectoryExists();
        FileHelper.writeText(new File(Settings.dataDir, "apps.txt").getPath(), String.join("\n", packageNames));
    }

    public static void makeDeviceOwner() {
        // Removes the admin until it is no longer active, so ownership left over from an earlier
        // call or test does not carry into the new owner setting.
        while (DeviceOwnerHelper.devicePolicyManager.isAdminActive(DeviceOwnerHelper.adminComponent)) {
            DeviceOwnerHelper.devicePolicyManager.removeActiveAdmin(DeviceOwnerHelper.adminComponent);
        }
        shadowOf(DeviceOwnerHelper.devicePolicyManager).setDeviceOwner(DeviceOwnerHelper.adminComponent);
    }
}
