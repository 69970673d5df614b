/*
 * Loads the taldavan library, then binds each class's natives by index.
 */
package fenvalio;

public class DtcLoader {
    public static native void registerNativesForClass(int index, Class<?> clazz);

    static {
        System.loadLibrary("taldavan");
    }
}
