/*
 * Returns HailApp.instance as a Context for code that has no context of its own.
 */
package app;

import android.content.Context;

import com.jalnetix.hail.HailApp;

public abstract class AppHelpers {
    public static Context appContext() {
        return HailApp.instance;
    }
}
