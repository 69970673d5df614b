/*
 * Holds the shared remote service reference; it is volatile so every thread sees updates.
 */
package device;

import remote.RemoteService;

public abstract class DeviceUtils {
    /**
     * The remote device-policy service, cached by SystemBridge and cleared when its binder dies.
     */
    public static volatile RemoteService service;
}
