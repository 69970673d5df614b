/*
 * Holds ten native static hooks, each taking a Class, which the taldavan.TanChuang classes call at
 * the end of their static initializers, right after DtcLoader.registerNativesForClass. A class
 * registered under index N calls the hook whose name begins special_clinit_N. Both annotations
 * mark each hook as a frame to omit from stack traces.
 */
package fenvalio.hidden;

import java.lang.invoke.LambdaForm;

import jdk.internal.vm.annotation.Hidden;

public class Hidden0 {
    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_0_60(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_1_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_2_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_3_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_4_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_5_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_6_30(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_7_20(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_8_110(Class cls);

    @LambdaForm.Hidden
    @Hidden
    public static native void special_clinit_9_30(Class cls);
}
