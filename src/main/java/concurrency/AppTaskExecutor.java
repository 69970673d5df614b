/*
 * Provides a lazily created process-wide executor whose postToMainThread runs a Runnable on the
 * main looper through a Handler made on first use. mainExecutor is a DispatchExecutor in mode 0,
 * which forwards work to the disk thread pool held by the singleton's MainHandlerExecutor.
 */
package concurrency;

import android.os.Looper;

import executors.TaskExecutorBase;

public final class AppTaskExecutor extends TaskExecutorBase {
    public static final DispatchExecutor mainExecutor = new DispatchExecutor(0);
    public static volatile AppTaskExecutor sInstance;
    public final MainHandlerExecutor handlerHolder;

    public AppTaskExecutor() {
        super(22);
        this.handlerHolder = new MainHandlerExecutor();
    }

    public static AppTaskExecutor getInstance() {
        // sInstance is volatile, so this unlocked read sees a fully built instance; the lock below
        // only guards the first creation.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (AppTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new AppTaskExecutor();
            }
        }
        return sInstance;
    }

    public final void postToMainThread(Runnable runnable) {
        MainHandlerExecutor mainHandlerExecutor = this.handlerHolder;
        // Same double-checked pattern: the handler field is volatile, and the holder's own lock
        // keeps two threads from each creating a Handler.
        if (mainHandlerExecutor.mainHandler == null) {
            synchronized (mainHandlerExecutor.lock) {
                if (mainHandlerExecutor.mainHandler == null) {
                    mainHandlerExecutor.mainHandler = MainHandlerExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandlerExecutor.mainHandler.post(runnable);
    }
}
