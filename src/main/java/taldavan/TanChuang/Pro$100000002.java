/*
 * Dialog click listener with a native onClick that holds the SharedPreferences given at
 * construction in a final field. Loading the class binds its natives under index 3, then runs the
 * matching Hidden0 hook.
 */
package taldavan.TanChuang;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000002 implements DialogInterface.OnClickListener {
    private final SharedPreferences val$prefs;

    Pro$100000002(SharedPreferences sharedPreferences) {
        this.val$prefs = sharedPreferences;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);

    static {
        DtcLoader.registerNativesForClass(3, Pro$100000002.class);
        Hidden0.special_clinit_3_20(Pro$100000002.class);
    }
}
