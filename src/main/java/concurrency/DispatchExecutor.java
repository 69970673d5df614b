/*
 * Routes runnables by mode: mode 0 sends them to the shared four-thread disk pool, and any other
 * mode runs them at once on the calling thread.
 */
package concurrency;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                AppTaskExecutor.getInstance().handlerHolder.diskExecutor.execute(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
