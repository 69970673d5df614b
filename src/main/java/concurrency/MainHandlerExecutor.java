/*
 * Holds a four-thread disk executor, a lock, and a main Handler that AppTaskExecutor sets lazily
 * under that lock. createHandler makes an asynchronous Handler: through HandlerHelper on API 28
 * and above, and before that by reflection on the three-argument Handler constructor. If
 * reflection fails, it falls back to a plain Handler.
 */
package concurrency;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import executors.TaskExecutorBase;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oscompat.HandlerHelper;

public final class MainHandlerExecutor extends TaskExecutorBase {
    public final ExecutorService diskExecutor = Executors.newFixedThreadPool(4, new DiskThreadFactory());
    public final Object lock = new Object();
    /**
     * Volatile so that the unlocked null check in AppTaskExecutor sees a fully constructed
     * Handler.
     */
    public volatile Handler mainHandler;

    public MainHandlerExecutor() {
        super(22);
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerHelper.createAsync(looper);
        }
        // before API 28 the three-argument constructor is reached by reflection
        try {
            // Passing true as the last argument marks the Handler's messages asynchronous, so they
            // are not held back by synchronization barriers.
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            // This fallback posts ordinary synchronous messages.
            return new Handler(looper);
        }
    }
}
