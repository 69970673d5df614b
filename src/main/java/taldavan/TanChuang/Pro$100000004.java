/*
 * Animator listener whose onAnimationEnd is native and which holds the view and float alpha value
 * given at construction in final fields. Loading the class binds its natives under index 5, then
 * runs the matching Hidden0 hook.
 */
package taldavan.TanChuang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fenvalio.DtcLoader;
import fenvalio.hidden.Hidden0;

class Pro$100000004 extends AnimatorListenerAdapter {
    private final float val$initialAlpha;

    private final View val$rootView;

    Pro$100000004(View view, float initialAlpha) {
        this.val$rootView = view;
        this.val$initialAlpha = initialAlpha;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public native void onAnimationEnd(Animator animation);

    static {
        DtcLoader.registerNativesForClass(5, Pro$100000004.class);
        Hidden0.special_clinit_5_20(Pro$100000004.class);
    }
}
