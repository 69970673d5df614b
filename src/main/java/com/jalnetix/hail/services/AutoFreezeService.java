/*
 * Runs as a foreground service and, while alive, listens for the screen turning off. On each
 * screen-off it hides the apps listed in apps.txt through the device policy manager. The receiver
 * is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * service. onStartCommand creates a low-importance notification channel and posts the ongoing
 * notification before returning START_STICKY.
 */
package com.jalnetix.hail.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.async.DeviceOwnerHelper;

import data.AppInfo;
import data.Settings;

import packages.PackageUtils;

/**
 * Foreground service that freezes the listed apps when the screen turns off.
 */
public class AutoFreezeService extends Service {
    /**
     * Shared by the channel and the notification builder; the two must match for the notification
     * to be posted on this channel.
     */
    private static final String CHANNEL_ID = "auto_freeze";

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A dynamically registered receiver runs on the main thread, so freezing happens
            // there, one app at a time.
            freezeApps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists is allowed, so this can run on every start.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Auto freeze", NotificationManager.IMPORTANCE_LOW));
        // Notification id 1 names the ongoing notification; later starts replace it rather than
        // add another.
        startForeground(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_lock_lock).build());
        // After the process is killed, the system recreates the service with a null intent, which
        // this method never reads.
        return START_STICKY;
    }

    /**
     * Hides each listed app that HailApp.updateAutoFreezeService counts: not this app, launchable,
     * not a system app and not hidden already.
     */
    public final void freezeApps() {
        // Nothing is hidden unless this app is the device owner.
        if (!DeviceOwnerHelper.isDeviceOwner()) {
            return;
        }
        for (AppInfo app : Settings.getAppList()) {
            // Skips this app, apps with no launcher entry, system apps and apps already hidden;
            // hidden was read when getAppList built each AppInfo.
            if (app.packageName.equals(getPackageName()) || app.getLaunchIntent() == null || PackageUtils.isSystem(app.packageName) || app.hidden) {
                continue;
            }
            DeviceOwnerHelper.devicePolicyManager.setApplicationHidden(DeviceOwnerHelper.adminComponent, app.packageName, true);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so no receiver outlives the service.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
