package com.jalnetix.hail;

import compat.ForegroundCompat;

import packages.PackageUtils;

import appcontext.ContextHolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnetix.hail.services.AutoFreezeService;

import data.AppInfo;
import data.Settings;

import java.util.Iterator;
import java.util.List;

import app.async.DeviceAdminHelper;
import app.async.DeviceOwnerHelper;
import app.async.Options;

import checks.Preconditions;

public final class HailApp extends Application {
    public static HailApp instance;

    /**
     * Runs the service only if enabled and at least one listed app is not this app, has a launch
     * intent, is not a system app and is not hidden.
     */
    public final void updateAutoFreezeService(boolean enabled) {
        boolean launchable = false;
        if (enabled) {
            List<AppInfo> list = Settings.getAppList();
            if (!list.isEmpty()) {
                Iterator<AppInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    AppInfo app = iterator.next();
                    if (Preconditions.equal(app.packageName, getPackageName()) || app.getLaunchIntent() == null || PackageUtils.isSystem(app.packageName) || app.hidden)
                        continue;
                    launchable = true;
                    break;
                }
            }
        }
        // The same intent serves both starting and stopping.
        Intent intent = new Intent(ContextHolder.get(), AutoFreezeService.class);
        if (launchable) {
            // The component is enabled before starting, because a disabled service cannot be
            // started.
            this.setServiceEnabled(true);
            Context context = ContextHolder.get();
            // From API 26, background apps must start it as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } else {
            // Stopped before it is disabled.
            this.stopService(intent);
            this.setServiceEnabled(false);
        }
    }

    public final void setServiceEnabled(boolean enabled) {
        getPackageManager().setComponentEnabledSetting(new ComponentName(ContextHolder.get(), AutoFreezeService.class), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so code run later in startup can reach the application.
        instance = this;
        if (Settings.getMode().startsWith("dhizuku_")) {
            // Delegation is set up only as device owner with an active admin, where the platform has
            // delegated scopes.
            if (DeviceOwnerHelper.isDeviceOwner() && Options.hasDelegatedScopes) {
                DeviceAdminHelper.ensurePackageAccessDelegation();
            }
        }
        restoreAutoFreeze(this);
    }

    public static void restoreAutoFreeze(HailApp hailApp) {
        // A missing preference counts as false, which stops and disables the service.
        hailApp.updateAutoFreezeService(Settings.preferences.getBoolean("auto_freeze_after_lock", false));
    }
}
