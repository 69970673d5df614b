/*
 * Animator listener with a native onAnimationEnd that holds the Pro$100000006 instance and the
 * view given at construction; the native static _access$0 takes such a listener and returns a
 * Pro$100000006. Loading the class binds its natives under index 6, then runs the matching Hidden0
 * hook.
 */
package taldavan.TanChuang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000006$100000005 extends AnimatorListenerAdapter {
    private final Pro$100000006 this$0;

    private final View val$rootView;

    Pro$100000006$100000005(Pro$100000006 outer, View view) {
        this.this$0 = outer;
        this.val$rootView = view;
    }

    static native Pro$100000006 _access$0(Pro$100000006$100000005 listener);

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public native void onAnimationEnd(Animator animation);

    static {
        DtcLoader.registerNativesForClass(6, Pro$100000006$100000005.class);
        Hidden0.special_clinit_6_30(Pro$100000006$100000005.class);
    }
}
