/*
 * Gives code without a context the Context held in HailApp.instance.
 */
package appcontext;

import android.content.Context;

import com.jalnetix.hail.HailApp;

public abstract class ContextHolder {
    public static Context get() {
        return HailApp.instance;
    }
}
