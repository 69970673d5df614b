/*
 * Device admin receiver that keeps the platform's default behavior and adds nothing.
 */
package com.jalnetix.hail.receiver;

public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {
}
