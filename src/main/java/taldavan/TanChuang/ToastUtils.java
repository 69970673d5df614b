/*
 * Toast helpers with native long and short variants, each taking a context and message; loading
 * binds natives under index 9, then runs its Hidden0 hook.
 */
package taldavan.TanChuang;

import android.content.Context;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class ToastUtils {
    public static native void showLong(Context context, String message);

    public static native void showShort(Context context, String message);

    static {
        DtcLoader.registerNativesForClass(9, ToastUtils.class);
        Hidden0.special_clinit_9_30(ToastUtils.class);
    }

    public ToastUtils() {
    }
}
