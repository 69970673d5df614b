/*
 * Dialog dismiss listener with a native onDismiss that holds the view given at construction in a
 * final field. Loading the class binds its natives under index 7, then runs the matching Hidden0
 * hook.
 */
package taldavan.TanChuang;

import android.content.DialogInterface;
import android.view.View;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000006 implements DialogInterface.OnDismissListener {
    private final View val$rootView;

    Pro$100000006(View view) {
        this.val$rootView = view;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public native void onDismiss(DialogInterface dialog);

    static {
        DtcLoader.registerNativesForClass(7, Pro$100000006.class);
        Hidden0.special_clinit_7_20(Pro$100000006.class);
    }
}
