/*
 * Looks up a system service on a context by its class.
 */
package compat;

import android.content.Context;

public abstract class ContextHelper {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
