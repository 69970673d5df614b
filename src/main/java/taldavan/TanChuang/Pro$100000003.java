/*
 * Dialog key listener whose onKey is native and returns whether the key was handled; loading binds
 * its natives under index 4 before the Hidden0 hook runs.
 */
package taldavan.TanChuang;

import android.content.DialogInterface;
import android.view.KeyEvent;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000003 implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public native boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);

    static {
        DtcLoader.registerNativesForClass(4, Pro$100000003.class);
        Hidden0.special_clinit_4_20(Pro$100000003.class);
    }
}
