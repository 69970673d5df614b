/*
 * Checks how HailApp decides whether AutoFreezeService runs, using Device to set up packages, the
 * app list and device ownership. The decision is read from two places: the component enabled
 * setting, and the started and stopped service queues of the shadow application. Other tests cover
 * freezing on screen off, the device owner check, granting delegated scopes through a content
 * provider, and BinderDeathListener clearing the cached DeviceUtils.service. setUp resets the
 * preferences, the cached service and the app list, so each test starts from nothing.
 */
package com.jalnetix.hail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.async.DeviceOwnerHelper;

import binder.BinderDeathListener;

import com.jalnetix.hail.services.AutoFreezeService;

import data.Settings;

import device.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import ownerhost.OwnerHostProvider;

import system.SystemBridge;

@RunWith(RobolectricTestRunner.class)
public class HailAppTest {
    private HailApp app;
    private ComponentName service;

    @Before
    public void setUp() throws Exception {
        app = HailApp.instance;
        service = new ComponentName(app, AutoFreezeService.class);
        // commit rather than apply, so the cleared preferences are written before the app reads
        // them.
        Settings.preferences.edit().clear().commit();
        // Clears the cached remote service so the delegated-mode test sees a fresh lookup.
        DeviceUtils.service = null;
        Device.listApps();
    }

    /**
     * Each call removes one intent from the shadow queue, so a second call looks at the next
     * started service, or null.
     */
    private boolean serviceStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        return started != null && service.equals(started.getComponent());
    }

    private int serviceState() {
        return app.getPackageManager().getComponentEnabledSetting(service);
    }

    @Test
    public void startRestoresAutoFreezeFromThePreference() {
        assertNotNull(HailApp.instance);
        // With empty preferences, app start left the service component disabled and asked for it
        // to be stopped.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, serviceState());
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
    }

    @Test
    public void qualifyingListedAppStartsTheService() throws Exception {
        Device.install("org.notes", false, true);
        Device.listApps("org.notes");
        Settings.preferences.edit().putBoolean("auto_freeze_after_lock", true).commit();
        // onCreate runs again so the start logic reads the preference that was just set.
        app.onCreate();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, serviceState());
        assertTrue(serviceStarted());
    }

    @Test
    public void appsThatDoNotQualifyStopTheService() throws Exception {
        Device.install("org.system", true, true);
        Device.install("org.service", false, false);
        Device.install("org.frozen", false, true);
        Device.install("org.notes", false, true);
        Device.makeDeviceOwner();
        DeviceOwnerHelper.devicePolicyManager.setApplicationHidden(DeviceOwnerHelper.adminComponent, "org.frozen", true);
        // No list contains an app that qualifies: the empty list, this app itself, a system app,
        // an app without a launcher, and an app hidden by the device owner. Each one must leave
        // the service neither started nor enabled.
        String[][] lists = {{}, {app.getPackageName()}, {"org.system"}, {"org.service"}, {"org.frozen"}};
        for (String[] list : lists) {
            Device.listApps(list);
            app.updateAutoFreezeService(true);
            assertFalse(String.join(",", list), serviceStarted());
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, serviceState());
        }
        Device.listApps("org.notes");
        // Even with a qualifying app listed, the false argument leaves the service stopped and
        // disabled.
        app.updateAutoFreezeService(false);
        assertFalse(serviceStarted());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, serviceState());
    }

    @Test
    public void serviceFreezesQualifyingAppsWhenTheScreenTurnsOff() throws Exception {
        Device.install("org.mail", false, true);
        Device.install("org.settings", true, true);
        Device.listApps("org.mail", "org.settings", app.getPackageName());
        Device.makeDeviceOwner();
        // Creates the service and delivers one start command with flags 0 and startId 1. The
        // service must then have posted a foreground notification.
        ServiceController<AutoFreezeService> controller = Robolectric.buildService(AutoFreezeService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the screen-off broadcast to the receiver the service
        // registered.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the user app is hidden; the system app and this app itself stay visible.
        assertTrue(DeviceOwnerHelper.devicePolicyManager.isApplicationHidden(DeviceOwnerHelper.adminComponent, "org.mail"));
        assertFalse(DeviceOwnerHelper.devicePolicyManager.isApplicationHidden(DeviceOwnerHelper.adminComponent, "org.settings"));
        assertFalse(DeviceOwnerHelper.devicePolicyManager.isApplicationHidden(DeviceOwnerHelper.adminComponent, app.getPackageName()));
        controller.destroy();
        // Destroying the service must unregister its screen-off receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    @Test
    public void deviceOwnerNeedsOwnershipAndAnActiveAdmin() {
        assertTrue(DeviceOwnerHelper.adbCommand.endsWith("com.jalnetix.hail/.receiver.DeviceAdminReceiver"));
        Device.makeDeviceOwner();
        assertTrue(DeviceOwnerHelper.isDeviceOwner());
        // Ownership alone is not enough: without an active admin, or with another component as
        // owner, isDeviceOwner is false.
        DeviceOwnerHelper.devicePolicyManager.removeActiveAdmin(DeviceOwnerHelper.adminComponent);
        assertFalse(DeviceOwnerHelper.isDeviceOwner());
        Device.makeDeviceOwner();
        shadowOf(DeviceOwnerHelper.devicePolicyManager).setDeviceOwner(new ComponentName("org.other", "org.other.Admin"));
        assertFalse(DeviceOwnerHelper.isDeviceOwner());
    }

    @Test
    public void delegatedModeAddsPackageAccessOnce() throws Exception {
        // Registers the provider under SystemBridge.HOST_AUTHORITY so that getRemoteService can
        // reach it.
        Robolectric.setupContentProvider(OwnerHostProvider.class, SystemBridge.HOST_AUTHORITY);
        Device.makeDeviceOwner();
        app.onCreate();
        // Under the default working mode, onCreate caches no remote service.
        assertNull(DeviceUtils.service);
        Settings.preferences.edit().putString("working_mode", "dhizuku_owner").commit();
        app.onCreate();
        assertArrayEquals(new String[] {"delegation-package-access"}, SystemBridge.getRemoteService().getDelegatedScopes(app.getPackageName()));
        SystemBridge.getRemoteService().setDelegatedScopes(app.getPackageName(), new String[] {"delegation-package-access", "delegation-app-restrictions"});
        // The app already holds two scopes, so onCreate must not add package access again; the
        // count stays at 2.
        app.onCreate();
        assertEquals(2, SystemBridge.getRemoteService().getDelegatedScopes(app.getPackageName()).length);

        Object cached = DeviceUtils.service;
        // A death notice for an unrelated binder keeps the cache. The notice for the cached
        // service's own binder clears it. A later unrelated notice with nothing cached must not
        // throw.
        new BinderDeathListener(new android.os.Binder()).binderDied();
        assertSame(cached, DeviceUtils.service);
        new BinderDeathListener(DeviceUtils.service.asBinder()).binderDied();
        assertNull(DeviceUtils.service);
        new BinderDeathListener(new android.os.Binder()).binderDied();
    }
}
