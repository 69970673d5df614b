/*
 * Dialog click listener whose onClick is native; loading the class binds its natives under index
 * 1, then runs the matching Hidden0 hook.
 */
package taldavan.TanChuang;

import android.content.DialogInterface;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000000 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public native void onClick(DialogInterface dialog, int which);

    static {
        DtcLoader.registerNativesForClass(1, Pro$100000000.class);
        Hidden0.special_clinit_1_20(Pro$100000000.class);
    }
}
