/*
 * Starts a service through Context.startForegroundService, which expects the service to call
 * startForeground soon afterwards.
 */
package compat;

import android.content.Context;
import android.content.Intent;

public abstract class ForegroundCompat {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
