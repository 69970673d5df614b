/*
 * Creates a Handler whose messages are asynchronous, so sync barriers do not hold them back.
 */
package oscompat;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerHelper {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
