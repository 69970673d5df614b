/*
 * Answers whether an installed package is marked as a system app.
 */
package packages;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import appcontext.ContextHolder;

public abstract class PackageUtils {
    /**
     * True when the installed app carries FLAG_SYSTEM; an app that is not installed is not a system
     * app.
     */
    public static boolean isSystem(String packageName) {
        try {
            // Flags 0 request no extra data; only the basic flags field is needed.
            ApplicationInfo info = ContextHolder.get().getPackageManager().getApplicationInfo(packageName, 0);
            // Updated system apps keep FLAG_SYSTEM, so they also count as system.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
