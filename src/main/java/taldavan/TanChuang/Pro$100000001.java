/*
 * Dialog click listener with a native onClick that holds the Activity given at construction in a
 * final field. Loading the class binds its natives under index 2, then runs the matching Hidden0
 * hook.
 */
package taldavan.TanChuang;

import android.app.Activity;
import android.content.DialogInterface;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000001 implements DialogInterface.OnClickListener {
    private final Activity val$activity;

    Pro$100000001(Activity activity) {
        this.val$activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);

    static {
        DtcLoader.registerNativesForClass(2, Pro$100000001.class);
        Hidden0.special_clinit_2_20(Pro$100000001.class);
    }
}
