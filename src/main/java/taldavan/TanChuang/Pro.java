/*
 * Static entry point for a dialog and a toast whose logic is native: showDialog, every helper and
 * the access$ accessors have no Java body. The constants hold a preferences file name, a key, a
 * message and a web address. The static initializer binds the natives under index 8 and then runs
 * the Hidden0 hook, and because a static call first initializes the class, the binding is in place
 * before any native method here runs.
 */
package taldavan.TanChuang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

public class Pro {
    private static final String NO_PROMPT_KEY = "no_prompt";

    private static final String PREF_NAME = "XTAppLibPrefs";

    private static final String TOAST_MESSAGE = "Demo\u5e94\u7528\u5e93(https://apps.example/)\u63d0\u4f9b\u5e94\u7528\uff0c\u524d\u5f80\u7f51\u7ad9\u83b7\u53d6\u66f4\u591a\u5e94\u7528\n\u514d\u8d39\u5206\u4eab\uff0c\u7981\u6b62\u5012\u5356\uff01";

    private static final String WEBSITE_URL = "https://apps.example/";

    static native String access$L1000001();

    static native String access$L1000002();

    static native void access$S1000001(String value);

    static native void access$S1000002(String value);

    public static native void showDialog(Context context);

    private static native boolean isDarkModeEnabled(Context context);

    private static native void setupDialogContent(AlertDialog.Builder builder, Activity activity, SharedPreferences prefs);

    private static native void styleDialogButtons(AlertDialog dialog);

    private static native void setupDialogBehavior(AlertDialog dialog, Activity activity);

    private static native void showCustomToast(Context context);

    static {
        DtcLoader.registerNativesForClass(8, Pro.class);
        Hidden0.special_clinit_8_110(Pro.class);
    }

    public Pro() {
    }
}
