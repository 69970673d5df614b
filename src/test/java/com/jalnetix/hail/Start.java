/*
 * Runs the app start to finish as a printed walkthrough rather than a set of assertions. It sets
 * up one freezable launchable app, makes this app device owner and turns on auto-freeze. It then
 * restarts the app, starts the service the app asked for as the host would, sends screen off and
 * prints whether the app was hidden.
 */
package com.jalnetix.hail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.async.DeviceOwnerHelper;

import com.jalnetix.hail.services.AutoFreezeService;

import data.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the app under Robolectric and does the host's part: starts the service the app asked for
 * and turns the screen off. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HailApp app = HailApp.instance;
        System.out.println("HailApp started: instance set = " + (app != null));
        // A device with one app to freeze, this app as device owner and auto-freeze turned on.
        Device.install("org.example.notes", false, true);
        Device.listApps("org.example.notes");
        Device.makeDeviceOwner();
        Settings.preferences.edit().putBoolean("auto_freeze_after_lock", true).commit();
        // onCreate runs again so the preference set above is read, which queues the service start
        // that the next line takes.
        app.onCreate();
        Intent asked = shadowOf(app).getNextStartedService();
        System.out.println("Restarted with auto-freeze on: service asked for = " + (asked == null ? null : asked.getComponent().flattenToShortString()));
        // The service is built from the intent the app itself asked for, then given one start
        // command.
        ServiceController<AutoFreezeService> service = Robolectric.buildService(AutoFreezeService.class, asked).create().startCommand(0, 1);
        System.out.println("AutoFreezeService in foreground = " + (shadowOf(service.get()).getLastForegroundNotification() != null));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast before the hidden state is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen off: org.example.notes frozen = " + DeviceOwnerHelper.devicePolicyManager.isApplicationHidden(DeviceOwnerHelper.adminComponent, "org.example.notes"));
        // Destroying the service unregisters its receiver, so no receiver is left behind after the
        // run.
        service.destroy();
    }
}
