/*
 * Holds a platform check for delegated scopes, fixed when the class loads.
 */
package app.async;

import android.os.Build;

public abstract class Options {
    /**
     * Delegated scopes exist from API 26.
     */
    public static final boolean hasDelegatedScopes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
}
